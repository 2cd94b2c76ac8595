/*
 * Mutable holder for one bargain activity's detail, filled through setters and read through
 * getters with no checks. urls and heights are parallel lists: the image at index i of urls goes
 * with the height at index i of heights, and nothing in the class keeps their sizes equal. Weibo
 * and WeChat each get their own image and title, with a single shareUrl beside them.
 */
package com.stock.rador.model.request.ad;

import java.util.List;

/**
 * One bargain activity as BargainDetailRequest parses it: the detail images (urls with their
 * heights, by index) and what the Weibo / WeChat shares send.
 */
public class BargainDetail {
    private String endDate;
    private String title;
    /**
     * setUrls stores the list it is given, not a copy, so later changes the caller makes to that
     * list show through getUrls.
     */
    private List<String> urls;
    /**
     * Elements are boxed Integers, so one may be null; unboxing such an element into an int throws
     * NullPointerException.
     */
    private List<Integer> heights;
    private String weiboImage;
    private String weiboTitle;
    private String wxImage;
    private String wxTitle;
    private String shareUrl;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public List<Integer> getHeights() {
        return heights;
    }

    public void setHeights(List<Integer> heights) {
        this.heights = heights;
    }

    public String getWeiboImage() {
        return weiboImage;
    }

    public void setWeiboImage(String weiboImage) {
        this.weiboImage = weiboImage;
    }

    public String getWeiboTitle() {
        return weiboTitle;
    }

    public void setWeiboTitle(String weiboTitle) {
        this.weiboTitle = weiboTitle;
    }

    public String getWxImage() {
        return wxImage;
    }

    public void setWxImage(String wxImage) {
        this.wxImage = wxImage;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
