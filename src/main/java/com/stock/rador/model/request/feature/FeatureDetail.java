/*
 * Target that FeatureDetailRequest fills with Gson from the reply's data object; id is text here.
 */
package com.stock.rador.model.request.feature;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class FeatureDetail {
	public String id;
	public String content;
	public String title;
	@SerializedName("pub_date")
	public String pubDate;
}
