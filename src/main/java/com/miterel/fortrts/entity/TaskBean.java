/*
 * Public-string data holder for one transport task: an id, the waybill number, client and goods
 * names, a source, and two sets of province, city and county fields suffixed _st and _re.
 */
package com.miterel.fortrts.entity;

/**
 * 司机运输任务（运单）
 */
public class TaskBean {
	public String dvr_id;
	public String dvr_no;// 运单编号
	public String client_name;
	public String goods_name;
	public String province_st;
	public String city_st;
	public String county_st;
	public String province_re;
	public String city_re;
	public String county_re;
	public String source;// 物流名称
}
