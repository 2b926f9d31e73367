package com.miterel.fortrts.mylib.entity;

public class Register extends CommonReceive {
	public String busacct;//用户名,新注册外传空
	public String buspasswd;//密码 
	public String ac_number;//银行行号
	public String bank_name;//开户行名称
	public String linkname;//司机名称
	public String busname;//真实姓名
	public String busmbphone;//手机 
	public String busmob;//电话
	public String email;//邮箱
	public String num6;//第几次绑定，第一次传1，第二次传2
	public String phone_no;//如不传则为注册申请；如传则是在使用期间修改或者修该申请，所以必须传手机号码
	public String busi_type;//0 物流服务商 1：手机注册
	public String checkcode;
}
