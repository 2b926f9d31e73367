/*
 * Describes one order row with its goods, quantity, fees, credit, status and contact. Every field
 * is a string alongside the shared response fields.
 */
package com.miterel.fortrts.mylib.entity;

public class MasterResult extends CommonReceive {

	public String order_id;//单号id
	public String order_no;//单号
	public String logis_name;//物流类别
	public String goods_name;//货物名称
	public String weight;//数量
	public String weight_unit;
	public String weight_unit_value;
	public String num2;
	public String contactphone;
	public String intel;//信息费
	public String credit;//信用度
	public String status;
	public String status_value;
	public String oper_time;
	public String linkman;
	public String address;
	public String discuss_no;
}
