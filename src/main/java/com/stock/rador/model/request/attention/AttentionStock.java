/*
 * Serializable description of one strategy: its name, instructions, an image string, a stock count
 * and the list of AttentionStockItem entries.
 */
package com.stock.rador.model.request.attention;

import java.io.Serializable;
import java.util.ArrayList;

public class AttentionStock implements Serializable {

	String strategy_name; 
	String instructions;
	String strategy_image;
	/**
	 * stock_count is stored separately from stock_info, and nothing here keeps it equal to the
	 * list size.
	 */
	int stock_count;
	ArrayList<AttentionStockItem> stock_info;
	
	public String getStrategy_name() {
		return strategy_name;
	}
	public void setStrategy_name(String strategy_name) {
		this.strategy_name = strategy_name;
	}
	public String getStrategy_image() {
		return strategy_image;
	}
	public void setStrategy_image(String strategy_image) {
		this.strategy_image = strategy_image;
	}
	public String getInstructions() {
		return instructions;
	}
	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
	public int getStock_count() {
		return stock_count;
	}
	public void setStock_count(int stock_count) {
		this.stock_count = stock_count;
	}
	public ArrayList<AttentionStockItem> getStock_info() {
		return stock_info;
	}
	/**
	 * The setter keeps the caller's list itself, not a copy.
	 */
	public void setStock_info(ArrayList<AttentionStockItem> stock_info) {
		this.stock_info = stock_info;
	}
	
	@Override
	public String toString() {
		// Fields print in a different order from their declaration, and the int count is quoted
		// like the strings.
		return "AttentionStock{" +
				"strategy_name='" + strategy_name + '\'' +
				", strategy_image='" + strategy_image + '\'' +
				", instructions='" + instructions + '\'' +
				", stock_count='" + stock_count + '\'' +
				", stock_info=" + stock_info +
				'}';
	}
}
