/*
 * Holds one chart point, read from a two-element JSON array as [time, rate].
 */
package com.stock.rador.model.request.account;

public class ProfileChartItem {
	public long time; 
	public float rate;
}
