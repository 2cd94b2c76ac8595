/*
 * Holds a plan order confirmation: code, msg and pay_mode at the top level, with the plan details
 * nested in Data.
 */
package com.stock.rador.model.request.plan;

import com.stock.rador.model.JsonBean;

@JsonBean
public class PlanOrderConfirm {
	
	public int code;
	public String msg;
	public Data data;
	
	public int pay_mode;
	
	/**
	 * Data is an inner, non-static class, so an instance needs an enclosing PlanOrderConfirm.
	 */
	public class Data{
		public String begin_time;
		public String end_time;
		public String name;
		public int status;
		
		//支付方式
		public int pay_type;
		
		public long coin;
		
		public int buy_nums;
		public double look_price;
		public double price;
		public double ratio;
		
	}

}
