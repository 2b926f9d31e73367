/*
 * Result record for a discussion entry, holding order, goods, weight, contact, credit and status
 * values as strings over CommonReceive. Nothing computes or validates them.
 */
package com.miterel.fortrts.entity;

public class MasterResult extends CommonReceive {
	public String num2;
	public String weight;
	public String weight_unit_value;
	public String logis_name;
	public String credit;
	public String status_value;
	public String weight_unit;
	public String contactphone;
	public String discuss_no;
	public String goods_name;
	public String discussid;
	public String intel;
	public String linkman;
	public String status;
	public String oper_time;
	public String order_id;
	public String order_no;
	public String address;
}
