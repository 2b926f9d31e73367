package com.miterel.fortrts.ui.center.entity;

import java.io.Serializable;

/**
 * 发票信息
 */
public class InvoiceInfo implements Serializable {
	public String invoice_type_value;// 发票类型
	public String title;// 发票抬头
	public String tax_no;// 纳税人识别号
	public String address;// 地址
	public String phone;// 电话
	public String bank;// 开户银行
	public String account;// 银行账号
}
