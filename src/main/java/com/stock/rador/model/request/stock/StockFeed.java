package com.stock.rador.model.request.stock;

/**
 * One feed entry for a stock. content may be shortened for display, while originContent keeps the
 * full text as received.
 */
public class StockFeed {
	private String title;// 文章标题
	private String content;// 文章内容
	private String stockId;// 股票代码
	private String realtedId;// 资讯同源Id
	private String userImageUrl;// 用户头像url
	private String expertId;// 专家id
	/**
	 * Kept as the raw string from the server; no value is checked here.
	 */
	private String trend;// 涨跌
	/**
	 * A string as sent; it is never parsed into a date here.
	 */
	private String pubDate;// 资讯发布时间
	private String siteName;// 资讯来源
	private String stockName;// 股票名称
	/**
	 * Full text. StockFeedRequest cuts content to Consts.FEED_CONTENT_COUNT characters plus "...",
	 * but stores this field untouched, so screens needing the whole text must read it rather than
	 * content.
	 */
	private String originContent;//原始内容

	/**
	 * @return the originContent
	 */
	public String getOriginContent() {
		return originContent;
	}

	/**
	 * @param originContent the originContent to set
	 */
	public void setOriginContent(String originContent) {
		this.originContent = originContent;
	}

	/**
	 * All fields are plain strings with no checks; setters accept null and getters may return null
	 * until set.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * @return the stockId
	 */
	public String getStockId() {
		return stockId;
	}

	/**
	 * @param stockId
	 *            the stockId to set
	 */
	public void setStockId(String stockId) {
		this.stockId = stockId;
	}

	/**
	 * @return the realtedId
	 */
	public String getRealtedId() {
		return realtedId;
	}

	/**
	 * @param realtedId
	 *            the realtedId to set
	 */
	public void setRealtedId(String realtedId) {
		this.realtedId = realtedId;
	}

	/**
	 * @return the userImageUrl
	 */
	public String getUserImageUrl() {
		return userImageUrl;
	}

	/**
	 * @param userImageUrl
	 *            the userImageUrl to set
	 */
	public void setUserImageUrl(String userImageUrl) {
		this.userImageUrl = userImageUrl;
	}

	/**
	 * @return the expertId
	 */
	public String getExpertId() {
		return expertId;
	}

	/**
	 * @param expertId
	 *            the expertId to set
	 */
	public void setExpertId(String expertId) {
		this.expertId = expertId;
	}

	/**
	 * @return the trend
	 */
	public String getTrend() {
		return trend;
	}

	/**
	 * @param trend
	 *            the trend to set
	 */
	public void setTrend(String trend) {
		this.trend = trend;
	}

	/**
	 * @return the pubDate
	 */
	public String getPubDate() {
		return pubDate;
	}

	/**
	 * @param pubDate
	 *            the pubDate to set
	 */
	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	/**
	 * @return the siteName
	 */
	public String getSiteName() {
		return siteName;
	}

	/**
	 * @param siteName
	 *            the siteName to set
	 */
	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	/**
	 * @return the stockName
	 */
	public String getStockName() {
		return stockName;
	}

	/**
	 * @param stockName
	 *            the stockName to set
	 */
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

}
