package com.stock.rador.model.request.discuss;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The social part of a post, a plan or a comment: the thread it belongs to (type, type_id), its
 * like and comment counts, and liked = "1" when the viewer has liked it.
 */
@JsonBean
public class Sns implements Serializable {
    String type;
    String type_id;
    String like_count;
    String comment_count;
    String liked;
    public String getType() { return type; }
    public String getType_id() { return type_id; }
    public String getLike_count() { return like_count; }
    public String getComment_count() { return comment_count; }
    public String getLiked() { return liked; }
}
