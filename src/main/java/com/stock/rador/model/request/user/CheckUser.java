/*
 * Holds what CheckUserRequest parses from its reply: a first-trade flag kept as text, a guide URL
 * and instruction text, each set and read through plain accessors.
 */
package com.stock.rador.model.request.user;

public class CheckUser {
	
	private String isFirstTrans;
	
	private String guideUrl;
	
	private String instructions;

	public String getIsFirstTrans() {
		return isFirstTrans;
	}

	public void setIsFirstTrans(String isFirstTrans) {
		this.isFirstTrans = isFirstTrans;
	}

	public String getGuideUrl() {
		return guideUrl;
	}

	public void setGuideUrl(String guideUrl) {
		this.guideUrl = guideUrl;
	}

	public String getInstructions() {
		return instructions;
	}

	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}
	
}
