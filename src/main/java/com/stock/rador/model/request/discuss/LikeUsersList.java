/*
 * Gson target of LikeUsersListRequest: a code, a msg and one page of users, each with id, name and
 * avatar.
 */
package com.stock.rador.model.request.discuss;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/** One page of the users who liked a thread (type, type_id). */
@JsonBean
public class LikeUsersList implements Serializable {
    int code;
    String msg;
    /**
     * Stays null when the reply has no list key, so callers cannot assume an empty list.
     */
    ArrayList<User> list;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public ArrayList<User> getList() { return list; }

    public static class User implements Serializable {
        String user_id;
        String user_name;
        String avatar;
        public String getUser_id() { return user_id; }
        public String getUser_name() { return user_name; }
        public String getAvatar() { return avatar; }
    }
}
