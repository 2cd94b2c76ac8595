package com.stock.rador.model.request.home;

/** A banner of the logged-out home. */
public class FeedBargain {
    public String title;
    public String imageUrl;
    public String activityUrl;
}
