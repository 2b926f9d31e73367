/*
 * Login response record holding session, customer, employee, money and login-time fields as
 * strings.
 */
package com.miterel.fortrts.entity;

public class LoginReceive extends CommonReceive {
	public String domain_no;
	public String emp_acct;
	/**
	 * inte_all starts as "0" rather than null, so it reads "0" until something assigns a value;
	 * all other fields start null.
	 */
	public String inte_all="0";
	public String avl_money;
	public String fro_money;
	public String last_login_time;
	public String cust_name;
	public String cust_pro;
	public String session_id;
	public String emp_type;
	public String login_ip;
	public String emp_name;
	public String login_time;
	public String menus;
	public String emp_no;
	public String cust_no;
	public String cust_co;
	public String total_money;
	public String systime;
}
