package com.miterel.fortrts.mylib.entity;

public class Link extends CommonReceive {
	
	public String phone;//固定电话
	public String mobile;//移动电话
	public String qq;//qq
	public String email;//email
	public String address;//地址
}
