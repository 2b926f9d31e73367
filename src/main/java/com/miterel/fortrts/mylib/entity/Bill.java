package com.miterel.fortrts.mylib.entity;

public class Bill extends CommonReceive {
	public String id;
	public String name;
}
