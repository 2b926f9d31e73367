/*
 * Holds a base URL and a content string, both starting empty rather than null.
 */
package com.miterel.fortrts.mylib.entity;

/**
 * 我是货主，用户操作说明和在线客服
 */
public class Explain {
	public String baseUrl = "";
	public String content = "";
}
