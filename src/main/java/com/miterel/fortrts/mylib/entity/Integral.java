/*
 * Holds one evaluation record: trade number, evaluator and time, as strings.
 */
package com.miterel.fortrts.mylib.entity;

public class Integral extends CommonReceive {
	
	public String trade;//交易编号
	public String evaluate;//评价人
	public String time;//评价时间
}
