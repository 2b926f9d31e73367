/*
 * Holds a notice whose strings start empty and whose row count starts at zero.
 */
package com.miterel.fortrts.mylib.entity;

public class Notice extends CommonReceive {
	public String msg_id="";
	public String unread="";
	public String subject="";
	public String message="";
	public String date="";
	public int rows_count=0;
}
