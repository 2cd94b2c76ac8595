/*
 * Serializable holder pairing a publication-date string with a list of AttentionHistoryItem
 * entries.
 */
package com.stock.rador.model.request.attention;

import java.io.Serializable;
import java.util.ArrayList;

public class AttentionHistory implements Serializable {

	String pub_date;
	ArrayList<AttentionHistoryItem> info;
	
	public String getPub_date() {
		return pub_date;
	}
	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}
	/**
	 * The getter and setter share the caller's list reference rather than copying it, so outside
	 * edits show up here.
	 */
	public ArrayList<AttentionHistoryItem> getInfo() {
		return info;
	}
	public void setInfo(ArrayList<AttentionHistoryItem> info) {
		this.info = info;
	}
	
	@Override
	public String toString() {
		return "AttentionHistory{" +
				"pub_date='" + pub_date + '\'' +
				", info=" + info +
				'}';
	}
}
