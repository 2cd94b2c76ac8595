package com.stock.rador.model.request.discuss;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of comments of a thread (type, type_id), with the thread's comment count. */
@JsonBean
public class CommentsList implements Serializable {
    int code;
    String msg;
    Resource resource;
    ArrayList<CommentItem> list;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Resource getResource() { return resource; }
    public ArrayList<CommentItem> getList() { return list; }

    /** The thread commented on. */
    public static class Resource implements Serializable {
        String comment_count;
        public String getComment_count() { return comment_count; }
    }

    /** A comment author, or the user a reply answers. */
    public static class User implements Serializable {
        String user_id;
        String user_name;
        String avatar;
        String[] icons;
        public String getUser_id() { return user_id; }
        public String getUser_name() { return user_name; }
        public String getAvatar() { return avatar; }
        public String[] getIcons() { return icons; }
    }

    /** One comment; re_user has a name only when it is a reply. */
    public static class CommentItem implements Serializable {
        String id;
        String uid;
        String comment;
        String time;
        User user;
        User re_user;
        Sns sns;
        public String getId() { return id; }
        public String getUid() { return uid; }
        public String getComment() { return comment; }
        public String getTime() { return time; }
        public User getUser() { return user; }
        public User getRe_user() { return re_user; }
        public Sns getSns() { return sns; }
    }
}
