/*
 * Holds four public string fields, none with a JSON name override.
 */
package com.stock.rador.model.request.feature;

import com.stock.rador.model.JsonBean;

@JsonBean
public class ExpertFeedContent {
	public String scale;
	public String operation;
	public String shares;
	public String price;
}
