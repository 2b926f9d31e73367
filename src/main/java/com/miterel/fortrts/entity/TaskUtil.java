/*
 * Wraps a list of TaskBean under the key resultlist.
 */
package com.miterel.fortrts.entity;

import java.util.List;

/**
 * 运输任务列表
 */
public class TaskUtil {
	public List<TaskBean> resultlist;
}
