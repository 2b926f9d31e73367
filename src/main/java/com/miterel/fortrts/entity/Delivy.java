/*
 * Response record for delivery rows, holding carry, province, city, county, address, weight, price
 * and goods values as strings. ischeck is a boolean that starts as false.
 */
package com.miterel.fortrts.entity;

import java.io.Serializable;

/**
 * CommonReceive does not implement Serializable, so isSucc, errorDesc and sysTime are not written
 * out, and they come back null after deserialisation.
 */
public class Delivy extends CommonReceive implements Serializable {
	public String carry_no_s;
	public String carry_id_s;
	public String province;
	public String city_id;
	public String city_name;
	public String county_id;
	public String county_name;
	public String weight;
	public String cat_value;
	public String unit_value;
	public String tstc_no;
	public String province_id;
	public String addr;
	public String price;
	/**
	 * ischeck is the only field that is not a string; it defaults to false and is written when the
	 * object is serialised.
	 */
	public boolean ischeck;
	public String subs_no;
	public String trade_class;
	public String jhd;
	public String goods_id;
	public String goods_class;
	public String goods_name;


}
