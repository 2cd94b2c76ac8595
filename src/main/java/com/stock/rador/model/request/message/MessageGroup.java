package com.stock.rador.model.request.message;

import com.stock.rador.model.JsonBean;

/**
 * One message type of the message centre (1 自选股新闻, 30 系统消息, 40 高手计划, 60 评论, 70 赞): its
 * unread count and latest message.
 */
@JsonBean
public class MessageGroup {
    public String msg_type;
    public String cnt;
    public Latest list;

    @JsonBean
    public static class Latest {
        public String title;
        public String update_date;
    }
}
