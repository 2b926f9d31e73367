/*
 * All fields, including password and checkcode, are plain public strings that stay in memory until
 * overwritten; nothing here masks or clears them.
 */
package com.miterel.fortrts.entity;

/**
 * 网上银行充值
 */
public class Input extends CommonReceive {
	public String amount;
	public String password;
	public String acct_no;
	public String bank_id_zx;
	public String pay_flat;
	public String pay_way;
	public String payment_no;
	public String checkcode;
	public String bank_no_c;
	public String n5;
}
