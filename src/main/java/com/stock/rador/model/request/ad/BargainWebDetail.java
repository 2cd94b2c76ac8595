/*
 * Gson-mapped bean for an activity's web page. The SerializedName annotations tie its fields to
 * the snake_case keys of the response's data object, and plain getters and setters expose them.
 * shareUrl and sms carry no annotation, so a default Gson fills them only from keys named exactly
 * shareUrl and sms. BargainWebDetailRequest sets shareUrl itself after parsing.
 */
package com.stock.rador.model.request.ad;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class BargainWebDetail {

	/**
	 * Kept as the server's string; no date parsing happens in this class.
	 */
	@SerializedName("end_time")
	private String endDate;

	@SerializedName("activity_title")
	private String title;

	/**
	 * Starts as the server's activity_url. BargainWebDetailRequest appends a query to it, so after
	 * parsing it no longer equals the raw value.
	 */
	@SerializedName("activity_url")
	private String activityUrl;

	/**
	 * Derived after parsing: BargainWebDetailRequest sets it to the rewritten activityUrl plus
	 * "&web=1".
	 */
	private String shareUrl;

	@SerializedName("weibo_share_title")
	private String weiboTitle;
	
	@SerializedName("weibo_share_image")
	private String weiboImage;
	
	@SerializedName("weixin_share_title")
	private String wxTitle;
	
	@SerializedName("weixin_share_image")
	private String wxImage;
	
	@SerializedName("weixin_share_content")
	private String wxContent;
	
	@SerializedName("friends_share_title")
	private String friendsTitle;
	
	@SerializedName("friends_share_image")
	private String friendsImage;
	
	/**
	 * No annotation, so during parsing only a JSON key named sms, matched by field name, fills it.
	 */
	private String sms;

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


	public String getActivityUrl() {
		return activityUrl;
	}

	public void setActivityUrl(String activityUrl) {
		this.activityUrl = activityUrl;
	}
	
	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getWeiboTitle() {
		return weiboTitle;
	}

	public void setWeiboTitle(String weiboTitle) {
		this.weiboTitle = weiboTitle;
	}

	public String getWeiboImage() {
		return weiboImage;
	}

	public void setWeiboImage(String weiboImage) {
		this.weiboImage = weiboImage;
	}

	public String getWxTitle() {
		return wxTitle;
	}

	public void setWxTitle(String wxTitle) {
		this.wxTitle = wxTitle;
	}

	public String getWxImage() {
		return wxImage;
	}

	public void setWxImage(String wxImage) {
		this.wxImage = wxImage;
	}

	public String getWxContent() {
		return wxContent;
	}

	public void setWxContent(String wxContent) {
		this.wxContent = wxContent;
	}

	public String getFriendsImage() {
		return friendsImage;
	}

	public void setFriendsImage(String friendsImage) {
		this.friendsImage = friendsImage;
	}

	public String getFriendsTitle() {
		return friendsTitle;
	}

	public void setFriendsTitle(String friendsTitle) {
		this.friendsTitle = friendsTitle;
	}

	public String getSms() {
		return sms;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}
	
}
