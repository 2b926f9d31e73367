/*
 * Message record with content, id, name and time strings. isDown and ischeck are booleans that
 * start false, while is_yidu stays a string.
 */
package com.miterel.fortrts.entity;

public class Message extends CommonReceive {
	public String content;
	public String id;
	public String name;
	public String time;
	public boolean isDown;
	public String is_yidu;
	public boolean ischeck = false;

}
