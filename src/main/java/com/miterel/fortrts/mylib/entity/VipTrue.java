package com.miterel.fortrts.mylib.entity;

public class VipTrue extends CommonReceive {
	public String cust_code;
	public String cust_name;
	public String type_name;
	public String mbphone;
	public String validate_end;
	public String type_no;//	否	0:未申请，1：等待审核，2：申请审核通过，3：申请审核未通过
	public String pic_path;//是	营业执照base64编码串
	public String status;//证件合法性检测(1 长期；0 正常；-1 过期)
}
