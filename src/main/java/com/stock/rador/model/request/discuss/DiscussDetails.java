package com.stock.rador.model.request.discuss;

import com.stock.rador.model.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A discussion post: text (with @user and $stock$ marks), author, trend ("1" up, "2" down, else
 * neutral), the stock it is about and its time.
 */
@JsonBean
public class DiscussDetails implements Serializable {
    int code;
    String msg;
    Data data;
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public Data getData() { return data; }

    public static class Data implements Serializable {
        String id;
        String content;
        String trend;
        String stock;
        String stockname;
        String pub_date;
        CommentsList.User user;
        Sns sns;
        public String getId() { return id; }
        public String getContent() { return content; }
        public String getTrend() { return trend; }
        public String getStock() { return stock; }
        public String getStockname() { return stockname; }
        public String getPub_date() { return pub_date; }
        public CommentsList.User getUser() { return user; }
        public Sns getSns() { return sns; }
    }
}
