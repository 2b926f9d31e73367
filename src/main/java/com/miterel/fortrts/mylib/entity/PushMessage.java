package com.miterel.fortrts.mylib.entity;

public class PushMessage extends CommonReceive {
	public String name;// 公司名称
	public String phone;// 公司电话
	public String site;// 公司地址
	public String status;// 认证状态

}
