package com.stock.rador.model.request.attention;

import java.io.Serializable;
import java.util.List;

/**
 * The strategy list of AttentionStockRequest (the whole reply, Gson): one AttentionStock per
 * strategy in data. Passed between screens as an intent extra.
 */
public class AttentionStockBean implements Serializable {

	List<AttentionStock> data;

	public List<AttentionStock> getData() {
		return data;
	}
}
