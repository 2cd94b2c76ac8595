/*
 * Holds an expert's public profile, which Gson fills from the "data" object of the expert detail
 * reply. @SerializedName maps the snake_case JSON keys onto fields. Fields without it (uid,
 * nickname, mobile, fans and privacy) are matched by their own names. The int constants are the
 * values the privacy field is compared against, and -1 means the reply gave none.
 */
package com.stock.rador.model.request.account;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class Profile {

	/**
	 * The four values privacy may hold when the server sends it, from fully hidden (0) to normal
	 * display (999).
	 */
	public static final int FORBIDDEN = 0;
	public static final int SHOW_GU_CANG = 1;
	public static final int SHOW_CANG = 2;
	public static final int SHOW_NORMAL = 999;

	/**
	 * Gson creates this class through its no-argument constructor, so when the reply has no
	 * "privacy" key the field stays -1, which matches none of the constants.
	 */
	private int privacy = -1;
	@SerializedName("deal_count")
	private int dealCount;
	@SerializedName("expert_id")
	private String expertId;
	@SerializedName("intro")
	private String desc;
	@SerializedName("follow_cnt")
	private String followCount;
	@SerializedName("year_profit")
	private String yearProfit;
	private String uid;
	@SerializedName("trade_type")
	private String tradeType;
	/**
	 * Filled from "week_profit"; the field and its accessors keep the name weakProfit.
	 */
	@SerializedName("week_profit")
	private String weakProfit;
	@SerializedName("rate_profit")
	private String rateProfit;
	@SerializedName("rate_forecast")
	private String rateForecast;
	@SerializedName("avatar")
	private String imgurl;
	private String nickname;
	/**
	 * Exposed through getPhone/setPhone rather than under its own name.
	 */
	private String mobile;
	private int fans;
	@SerializedName("forecast_count")
	private int forecastCount;
	/**
	 * Reads and writes the privacy field despite the spelling of these accessor names.
	 */
	public int getPrivaty() {
		return privacy;
	}
	public void setPrivaty(int privaty) {
		this.privacy = privaty;
	}

	public String getPhone() {
		return mobile;
	}

	public void setPhone(String phone) {
		this.mobile = phone;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getYearProfit() {
		return yearProfit;
	}

	public void setYearProfit(String yearProfit) {
		this.yearProfit = yearProfit;
	}

	public String getFollowCount() {
		return followCount;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public int getDealCount() {
		return dealCount;
	}

	public void setDealCount(int dealCount) {
		this.dealCount = dealCount;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getExpertId() {
		return expertId;
	}

	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	public String getNickName() {
		return nickname;
	}

	public void setNickName(String nickName) {
		this.nickname = nickName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getWeakProfit() {
		return weakProfit;
	}

	public void setWeakProfit(String weakProfit) {
		this.weakProfit = weakProfit;
	}

	public String getRateProfit() {
		return rateProfit;
	}

	public void setRateProfit(String rateProfit) {
		this.rateProfit = rateProfit;
	}

	public String getRateForecast() {
		return rateForecast;
	}

	public void setRateForecast(String rateForecast) {
		this.rateForecast = rateForecast;
	}

	public int getFans() {
		return fans;
	}

	public void setFans(int fans) {
		this.fans = fans;
	}
	public int getForecastCount() {
		return forecastCount;
	}
	
	public void setForecastCount(int forecastCount) {
		this.forecastCount = forecastCount;
	}
	
	
}
