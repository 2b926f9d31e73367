/*
 * One row of the vehicle list. VehicleAdapter displays the _value texts, load and driver name, not
 * the raw car_type, status or num3.
 */
package com.miterel.fortrts.ui.center.entity;

/**
 * 车辆列表中的一行
 */
public class VerhiclResponseInfo {
	public String id;
	public String car_no;// 车牌号
	public String car_type;
	public String car_type_value;// 车辆类型
	public String status;
	public String status_value;// 状态
	public String num3;
	public String driver_name;// 司机
	public String load;// 载重
	public String weight_unit_value;// 载重单位

	public String getId() {
		return id;
	}
}
