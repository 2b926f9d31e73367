/*
 * Filter values collected by VehicleScreen's confirm button. Plate number and driver name are
 * trimmed text. Type, status and operating state are ids taken from the spinners, and an empty
 * string means no filter for that field.
 */
package com.miterel.fortrts.ui.center.entity;

/**
 * 车辆列表筛选条件
 */
public class VerhiclRequestInfo {
	public String car_no;// 车牌号
	public String car_type;// 车辆类型
	public String status;// 状态
	public String num3;// 运营状态
	public String driver_name;// 司机姓名

	public VerhiclRequestInfo(String car_no, String car_type, String status,
			String num3, String driver_name) {
		this.car_no = car_no;
		this.car_type = car_type;
		this.status = status;
		this.num3 = num3;
		this.driver_name = driver_name;
	}

	public String getCar_no() {
		return car_no;
	}

	public String getCar_type() {
		return car_type;
	}

	public String getStatus() {
		return status;
	}

	public String getNum3() {
		return num3;
	}

	public String getDriver_name() {
		return driver_name;
	}
}
