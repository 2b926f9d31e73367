/*
 * Serializable detail record for a vehicle or a driver. Being serializable lets
 * Vehicle_Details_Activity hand the loaded object to the edit screen inside a Bundle. Every field
 * is public and exposed through a getter, with no setters. Most fields are strings;
 * bindDriverDetail holds the related bind entries.
 */
package com.miterel.fortrts.ui.center.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆/司机详情
 */
public class VehicleDetailsInfo implements Serializable {
	public String id;
	public String drivers;// 司机姓名
	public String idCard;// 身份证号
	public String phone;// 手机号
	public String birthdayStr;// 出生日期
	public String sex;// 性别 1男 2女
	/**
	 * The vehicle detail screen shows the exact string "1" as enabled; null or any other value
	 * shows as disabled.
	 */
	public String status;// 状态
	/**
	 * The vehicle detail screen treats this as a relative image path, joined to IMAG_URL with a
	 * slash, and shows no image when it is empty.
	 */
	public String str1;// 身份证有效期（车辆：行驶证照片）
	public String str2;// 驾驶证照片
	public String str3;// 司机头像
	public String str4;// 密码
	public String str5;// 驾驶证号
	public String str6;// 准驾车型
	public String str7;// 身份证正面
	public String str8;// 身份证反面
	public String drivingNo;// 纳税人证明
	public String fileNo;// 银行卡绑定证明
	public String date2;// 初次领证日期
	public String date3;// 驾驶证有效期起
	public String date4;// 驾驶证有效期止
	public String carNo;// 车牌号
	/**
	 * The vehicle detail screen prints load followed directly by this unit, so load "10" with unit
	 * "t" shows as 10t.
	 */
	public String weight_unit_value;// 载重单位
	public String load;// 载重
	/**
	 * Vehicle_Details_Activity shows this value on the frame-number line.
	 */
	public String vehicleLicenseFront;// 车辆识别代号
	/**
	 * Holds bound and unbound entries alike; the detail screen keeps only those whose isBind is
	 * true. That screen iterates the list directly, so it must be non-null there.
	 */
	public List<BindDriverInfo> bindDriverDetail;// 绑定的车辆/司机

	public String getId() {
		return id;
	}

	public String getDrivers() {
		return drivers;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getPhone() {
		return phone;
	}

	public String getBirthdayStr() {
		return birthdayStr;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getStr1() {
		return str1;
	}

	public String getStr2() {
		return str2;
	}

	public String getStr3() {
		return str3;
	}

	public String getStr4() {
		return str4;
	}

	public String getStr5() {
		return str5;
	}

	public String getStr6() {
		return str6;
	}

	public String getStr7() {
		return str7;
	}

	public String getStr8() {
		return str8;
	}

	public String getDrivingNo() {
		return drivingNo;
	}

	public String getFileNo() {
		return fileNo;
	}

	public String getDate2() {
		return date2;
	}

	public String getDate3() {
		return date3;
	}

	public String getDate4() {
		return date4;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getWeight_unit_value() {
		return weight_unit_value;
	}

	public String getLoad() {
		return load;
	}

	public String getVehicleLicenseFront() {
		return vehicleLicenseFront;
	}

	public List<BindDriverInfo> getBindDriverDetail() {
		return bindDriverDetail;
	}
}
