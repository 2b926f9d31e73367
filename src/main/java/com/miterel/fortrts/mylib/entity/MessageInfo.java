/*
 * Wraps a row count string behind a getter and setter; it is the only non-inherited field.
 */
package com.miterel.fortrts.mylib.entity;

public class MessageInfo extends CommonReceive {
	private String rows_count;

	public String getRows_count() {
		return rows_count;
	}

	public void setRows_count(String rows_count) {
		this.rows_count = rows_count;
	}

	
}
