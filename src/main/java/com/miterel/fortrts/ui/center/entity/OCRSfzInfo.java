/*
 * Holds the number, the name and the validity end date read from an ID card image.
 */
package com.miterel.fortrts.ui.center.entity;

/**
 * 身份证识别结果
 */
public class OCRSfzInfo {
	public String num;// 身份证号
	public String name;// 姓名
	public String end_date;// 有效期截止日期（反面）

	public String getNum() {
		return num;
	}

	public String getName() {
		return name;
	}

	public String getEnd_date() {
		return end_date;
	}
}
