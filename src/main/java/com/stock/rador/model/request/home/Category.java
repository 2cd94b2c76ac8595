/*
 * Holds one navigation entry; JSON key goto maps to type because goto is a Java keyword.
 */
package com.stock.rador.model.request.home;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class Category {
	public String image;
	
	public int order;
	@SerializedName("goto")
	public String type;
	public String title;
}
