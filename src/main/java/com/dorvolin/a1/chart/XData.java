/*
 * Pairs a title string with an integer index, both public mutable fields.
 */
package com.dorvolin.a1.chart;

public class XData {
	public String title;
	public int index;
	public XData(String title, int index) {
		this.title = title;
		this.index = index;
	}

}
