/*
 * One attachment: a display name and a path appended to the file base URL.
 */
package com.miterel.fortrts.ui.center.entity;

/**
 * 附件（名称、文件路径）
 */
public class AttachInfo {
	public String name;
	public String path;
}
