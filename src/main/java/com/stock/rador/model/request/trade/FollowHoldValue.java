/*
 * Plain public-field holder for one followed user's position, filled from an entry of the follow
 * array in MyHoldValueRequest.
 */
package com.stock.rador.model.request.trade;

import java.io.Serializable;

/**我的跟买持仓**/
public class FollowHoldValue implements Serializable {
	public String uid;
	public String userName;
	public String imageUrl;
	public double money;
	public double holdValue;
	public double profit;
	public double holdProfit;
}
