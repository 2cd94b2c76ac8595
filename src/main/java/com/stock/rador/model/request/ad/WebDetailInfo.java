/*
 * Holds a web activity's share URL, activity URL and title, end time and sms text, plus friends,
 * weixin and weibo share fields, all as Strings.
 */
package com.stock.rador.model.request.ad;

import com.stock.rador.model.JsonBean;

@JsonBean
public class WebDetailInfo {
    public String share_url;
    public String activity_url;
    public String friends_share_image;
    public String friends_share_title;
    public String weixin_share_image;
    public String weixin_share_title;
    public String weixin_share_content;
    public String weibo_share_image;
    public String weibo_share_title;
    public String sms;
    public String end_time;
    public String activity_title;
}
