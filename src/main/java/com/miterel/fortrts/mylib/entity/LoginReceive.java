/*
 * Carries the login response as strings: employee and customer identity, session and login
 * details, and fund totals. The class is serializable.
 */
package com.miterel.fortrts.mylib.entity;

import java.io.Serializable;

/**
 * 登录返回
 */
public class LoginReceive extends CommonReceive implements Serializable{

	public String emp_no;
	public String emp_name;
	public String emp_type;
	/**
	 * Separate from the inherited sysTime; Java names are case-sensitive, so both fields exist.
	 */
	public String systime;
	public String emp_acct;
	public String domain_no;
	public String cust_no;
	public String cust_name;
	public String cust_co;
	public String area_type;
	public String cust_pro;
	public String last_login_time;
	public String login_ip;
	public String session_id;
	public String n10;
	public String login_time;
	public String num4;
	public String avl_money;//可用余额
	public String total_money;//资金总额
	public String fro_money;//冻结资金
	public String menus;//使用菜单
    public String inte_all ="0";//积分
}
