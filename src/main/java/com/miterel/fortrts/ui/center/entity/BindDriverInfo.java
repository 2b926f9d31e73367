/*
 * Serializable id and name pair with a bound flag, so lists of it can travel in intent extras.
 */
package com.miterel.fortrts.ui.center.entity;

import java.io.Serializable;

/**
 * 绑定信息（司机或车辆）
 */
public class BindDriverInfo implements Serializable {
	public String id;
	public String driverName;
	public boolean bind;// 是否已绑定

	public String getId() {
		return id;
	}

	public String getDriverName() {
		return driverName;
	}

	public boolean isBind() {
		return bind;
	}
}
