/*
 * Holds the plate number and the VIN read from a vehicle licence image.
 */
package com.miterel.fortrts.ui.center.entity;

/**
 * 行驶证识别结果
 */
public class OCRXszInfo {
	public String plate_num;// 车牌号
	public String vin;// 车辆识别代号

	public String getPlate_num() {
		return plate_num;
	}

	public String getVin() {
		return vin;
	}
}
