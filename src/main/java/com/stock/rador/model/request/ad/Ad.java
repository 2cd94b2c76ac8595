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

	/** The fund tab's notice (info) and the follow notice, each with its id and whether to show it. */
	private int info_id;
	private boolean info_display;
	private String info;
	private int follow_info_id;
	private boolean follow_info_display;
	private String follow_info;

	public int getInfo_id() { return info_id; }
	public boolean isInfo_display() { return info_display; }
	public String getInfo() { return info; }
	public int getFollow_info_id() { return follow_info_id; }
	public boolean isFollow_info_display() { return follow_info_display; }
	public String getFollow_info() { return follow_info; }
}
