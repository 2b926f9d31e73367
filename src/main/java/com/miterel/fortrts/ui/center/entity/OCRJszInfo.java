/*
 * Holds the licence number read from a driving licence image.
 */
package com.miterel.fortrts.ui.center.entity;

/**
 * 驾驶证识别结果
 */
public class OCRJszInfo {
	public String num;// 驾驶证号

	public String getNum() {
		return num;
	}
}
