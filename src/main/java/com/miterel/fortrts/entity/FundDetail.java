/*
 * Fund movement record: available, frozen, credit and debit amounts, customer, item, business
 * number, sequence, row count and operation date, all kept as strings.
 */
package com.miterel.fortrts.entity;

/**
 * 异动查询
 */
public class FundDetail extends CommonReceive {



	public String avlb_fund;
	public String credit_amt;
	public String frz_fund;
	public String cust_name;
	public String debit_amt;
	public String busi_no;
	public String rows_count;
	public String seq;
	public String item_name;
	public String item_id;
	public String oper_date;
}
