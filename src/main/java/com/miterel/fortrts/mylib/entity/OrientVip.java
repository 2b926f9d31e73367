/*
 * Holds an id, a name and a contact name and phone, all strings.
 */
package com.miterel.fortrts.mylib.entity;

public class OrientVip extends CommonReceive {
	public String id;
	public String name;
	public String link_name;
	public String link_phone;



}
