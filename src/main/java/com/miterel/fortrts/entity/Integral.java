/*
 * Adds time, trade and evaluate strings to the CommonReceive fields.
 */
package com.miterel.fortrts.entity;

/**
 * 用户中心-我的积分
 */
public class Integral extends CommonReceive {
	public String time;
	public String trade;
	public String evaluate;
}
