/*
 * Carries withdrawal request and response fields as strings alongside the shared response status
 * fields.
 */
package com.miterel.fortrts.mylib.entity;

/** 提现 */
public class Output  extends CommonReceive{
	public String pay_flat;
	public String bank_id_zx;
	public String bank_no_c;
	public String pay_way;
	public String payment_no;
	public String amount;
	public String n5;//如果返回0表示成功，如果返回1表示申请审核
	public String password;
	public String acct_no;
}
