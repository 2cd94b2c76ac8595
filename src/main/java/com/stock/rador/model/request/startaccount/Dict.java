/*
 * A plain bean holding one dictionary entry as strings: branch number, entry, subentry, an extra
 * attribute, memo and prompt text. Each field has a getter and a setter, with no checks or
 * conversions.
 */
package com.stock.rador.model.request.startaccount;

import com.stock.rador.model.request.BeanParent;

/**
 * Extends BeanParent. Every field starts as null until its setter is called, and the getters
 * return whatever was last set.
 */
public class Dict extends BeanParent{
	private String branchNo;
	private String dictEntry;
	private String subentry;
	private String attr1;
	private String memo;
	private String dictPrompt;
	public String getBranchNo() {
		return branchNo;
	}
	public void setBranchNo(String branchNo) {
		this.branchNo = branchNo;
	}
	public String getDictEntry() {
		return dictEntry;
	}
	public void setDictEntry(String dictEntry) {
		this.dictEntry = dictEntry;
	}
	public String getSubentry() {
		return subentry;
	}
	public void setSubentry(String subentry) {
		this.subentry = subentry;
	}
	public String getAttr1() {
		return attr1;
	}
	public void setAttr1(String attr1) {
		this.attr1 = attr1;
	}
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public String getDictPrompt() {
		return dictPrompt;
	}
	public void setDictPrompt(String dictPrompt) {
		this.dictPrompt = dictPrompt;
	}
}
