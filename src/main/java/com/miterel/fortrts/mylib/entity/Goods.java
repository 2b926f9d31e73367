/*
 * Describes one goods listing row: order, client, trade, status, goods, price, weight and route
 * fields plus QR code data. Every field is a string on top of the shared response fields.
 */
package com.miterel.fortrts.mylib.entity;

public class Goods extends CommonReceive {
	public String cr_image;// 二维码图片地址
	public String cr_num2;//二维码id

	public String order_id;
	public String order_no;// 到货单号
	public String order_type;
	public String logis_resource;
	public String client_id;
	public String client_name;
	public String trade_type;
	public String trade_type_name;// 方式,交易方式
	public String status;
	public String status_name;
	public String status_value;
	public String start_time;
	public String end_time;
	public String select_time;
	public String goods_type;
	public String goods_type_name;// 货物类别:
	public String goods_name;// 货物名称:
	/**
	 * Prices, weights and fees are strings, so callers must parse them before doing arithmetic;
	 * unset fields stay null.
	 */
	public String price1;
	public String price2;
	public String price2_unit_value;
	public String weight;
	public String weight_unit;
	public String weight_unit_value;
	public String weight_unit_name;
	public String weight_left;
	/**
	 * Start-side location: each level pairs a code field with a name field, as the _re group below
	 * does for the receiving side.
	 */
	public String province_st;
	public String province_st_n;
	public String city_st;
	public String city_st_name;
	public String county_st;
	public String county_st_n;
	public String addr_st;
	public String province_re;
	public String province_re_n;
	public String city_re;
	public String city_re_name;
	public String county_re;
	public String county_re_n;
	public String addr_re;
	public String inte_all;//积分
	public String intel;	//信息费
	public String freightageS;//运费
	public String freightageE;//运费
	public String num2;
	
}
