/*
 * Holds a publish result: order identifiers and money amounts as strings, serializable so it can
 * be stored as an Intent extra.
 */
package com.miterel.fortrts.mylib.entity;

import java.io.Serializable;

public class Pushlish extends CommonReceive implements Serializable  {
	public String order_no;// <!--到货单号-->
	public String order_id;// <!-- orderid -->
	public String trx_poundage;// <!--信息费 -->
	public String prepay;// <!--预付款-->
	public String avlb_fund;// <!--可用金额 -->
    public String freeze;// <!--冻结金额-->
}
