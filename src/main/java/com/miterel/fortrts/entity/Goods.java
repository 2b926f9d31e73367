/*
 * Goods list record made entirely of public string fields on top of CommonReceive. Locations come
 * in _st and _re pairs for address, city, county and province, and each pair has a name-style
 * partner. Prices, weights, status and time-window fields sit beside these. Nothing converts or
 * validates the values.
 */
package com.miterel.fortrts.entity;

/**
 * 货源信息
 */
public class Goods extends CommonReceive {
	public String num2;
	public String price1;
	public String price2;
	public String price2_unit_value;
	public String order_id;
	public String cr_image;
	public String cr_num2;
	public String status_name;
	public String client_id;
	public String order_type;
	public String end_time;
	public String addr_st;
	public String addr_re;
	public String goods_name;
	public String status;
	/**
	 * The suffix spelling differs across levels, with city_st_name for cities but county_st_n and
	 * province_st_n for the others, so reading code must match each name exactly.
	 */
	public String city_st;
	public String city_re;
	public String deal_price;
	public String goods_type;
	public String client_name;
	public String county_st;
	public String county_re;
	public String intel;
	public String select_time;
	public String trade_type_name;
	public String logis_resource;
	public String city_re_name;
	public String city_st_name;
	/**
	 * freightageS/freightageE and start_time/end_time are separate strings, and nothing here
	 * checks that the start comes before the end.
	 */
	public String freightageS;
	public String freightageE;
	public String goods_type_name;
	public String order_no;
	public String trade_type;
	public String weight_unit_value;
	public String status_value;
	/**
	 * weight, weight_left, weight_unit, weight_unit_name and weight_unit_value are independent
	 * fields; none is computed from another.
	 */
	public String weight_left;
	public String s10;
	public String n12;
	public String start_time;
	public String inte_all;
	public String cur_ver;
	public String weight;
	public String weight_unit;
	public String weight_unit_name;
	public String county_st_n;
	public String province_re;
	public String county_re_n;
	public String province_re_n;
	public String province_st;
	public String province_st_n;

}
