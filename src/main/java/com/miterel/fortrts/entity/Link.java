/*
 * Contact record with phone, mobile, qq, email and address strings over CommonReceive.
 */
package com.miterel.fortrts.entity;

public class Link extends CommonReceive {
	public String phone;
	public String mobile;
	public String qq;
	public String email;
	public String address;
}
