/*
 * Holds a site record as strings: customer, area, city and county codes, address, contact and a
 * few extra slots.
 */
package com.miterel.fortrts.mylib.entity;

public class Newsite extends CommonReceive {
	public String cust_id;
	public String cust_name;
	public String area_no ;
	public String city_no   ;
	public String county_no ;
	public String addr  ;
	public String linkman ;
	public String phone  ;
	public String descrip ;
	public String num1    ;
	public String num2  ;
	public String ss1     ;
	public String ss2    ;
}
