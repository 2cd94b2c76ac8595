/*
 * Shape that FeatureListRequest returns for codes 203 and 205; new_gold and old_gold map to the
 * camel-case fields.
 */
package com.stock.rador.model.request.feature;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class FeatureResult {
	public int month;
	@SerializedName("new_gold")
	public int newGold;
	@SerializedName("old_gold")
	public int oldGold;
}
