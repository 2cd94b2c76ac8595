/*
 * Gson binding for one recommended expert. Only expert_id is renamed; the other fields match JSON
 * keys by name. selected starts as true unless the JSON sets it.
 */
package com.stock.rador.model.request.user;

import com.google.gson.annotations.SerializedName;
import com.stock.rador.model.JsonBean;

@JsonBean
public class RecommendExpert{
	@SerializedName("expert_id")
	public String expertId;
	public String nickname;
	public String avatar;
	public String odds;
	public String year_profit;
	public String trans_num;
	public String user_type;
	public String trade_type;
	
	public boolean selected = true;
}
