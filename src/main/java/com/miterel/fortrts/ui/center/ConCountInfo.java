/*
 * Holds one state label with its count, both as strings; only the count can be changed.
 */
package com.miterel.fortrts.ui.center;

/**
 * 洽谈单各状态的数量
 */
public class ConCountInfo {
	public String state;// 状态
	public String count;// 数量

	public String getState() {
		return state;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
