/*
 * One element of the list reply's inner data array, which FeatureListRequest maps onto these
 * fields.
 */
package com.stock.rador.model.request.feature;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class Feature {
	public int count;
	public int id;
	public String title;
	@SerializedName("pub_date")
	public String pubDate;
}
