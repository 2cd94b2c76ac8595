/*
 * Carries the two chart series built by ProfileTradeChartRequest. gList is filled from the reply's
 * "g" array and mList from its "m" array.
 */
package com.stock.rador.model.request.account;

import java.util.List;

public class ProfileChartData {
	/**
	 * Stays null, not empty, when the "g" array has no elements.
	 */
	List<ProfileChartItem> gList;
	List<ProfileChartItem> mList;

	public List<ProfileChartItem> getmList() {
		return mList;
	}
	public void setmList(List<ProfileChartItem> mList) {
		this.mList = mList;
	}
	public List<ProfileChartItem> getgList() {
		return gList;
	}
	public void setgList(List<ProfileChartItem> gList) {
		this.gList = gList;
	}

	
}
