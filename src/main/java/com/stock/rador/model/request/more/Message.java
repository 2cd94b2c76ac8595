/*
 * Carries a reply's code and msg as public strings, with no behavior.
 */
package com.stock.rador.model.request.more;

import com.stock.rador.model.JsonBean;

@JsonBean
public class Message {
	
	public String code;
	public String msg;

}
