package com.stock.rador.model.request.attention;

import java.io.Serializable;
import java.util.List;

/**
 * The strategy history of AttentionHistoryRequest (the whole reply, Gson): one AttentionHistory
 * per publication date in data.
 */
public class AttentionHistoryBean implements Serializable {

	List<AttentionHistory> data;

	public List<AttentionHistory> getData() {
		return data;
	}
}
