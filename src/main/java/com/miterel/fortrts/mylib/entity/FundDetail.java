/*
 * Describes one fund ledger row as strings: debit, credit, available and frozen amounts, item and
 * business references, plus shared response fields.
 */
package com.miterel.fortrts.mylib.entity;

public class FundDetail extends CommonReceive {
	public String rows_count;
	public String seq;
	public String oper_date;
	public String debit_amt;
	public String credit_amt;
	public String avlb_fund;
	public String frz_fund;
	public String item_id;
	public String item_name;
	public String busi_no;
	public String cust_name;
}
