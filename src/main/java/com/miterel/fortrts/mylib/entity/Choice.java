/*
 * Holds one selectable item row, its values kept as strings, plus a checked flag.
 */
package com.miterel.fortrts.mylib.entity;

public class Choice extends CommonReceive {
	public String bianhao;
	public String pinming;
	public String pinzhong;
	public String price;
	public String num;
	public boolean ischeck;

}
