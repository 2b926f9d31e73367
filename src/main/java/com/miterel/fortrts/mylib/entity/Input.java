/*
 * Carries recharge request and response fields as strings on top of the shared response status
 * fields.
 */
package com.miterel.fortrts.mylib.entity;

/** 充值 */
public class Input  extends CommonReceive{
	public String checkcode;
	public String bank_no_c;
	public String bank_id_zx;
	public String pay_way;
	public String pay_flat;
	public String seq;
	public String amount;
	public String payment_no;
	public String password;
	public String n5;//如果模拟支付成功，n5返回‘2’，否则未空
	public String acct_no;
}
