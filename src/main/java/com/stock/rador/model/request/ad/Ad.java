package com.stock.rador.model.request.ad;

/**
 * The trade tab's ad banner (AdRequest, /activity.php): whether to show it, its picture and the
 * page a tap opens.
 */
public class Ad {
	private boolean display;
	private String picUrl;
	private String webUrl;

	public boolean isDisplay() { return display; }
	public void setDisplay(boolean display) { this.display = display; }
	public String getPicUrl() { return picUrl; }
	public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
	public String getWebUrl() { return webUrl; }
	public void setWebUrl(String webUrl) { this.webUrl = webUrl; }
}
