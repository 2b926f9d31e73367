/*
 * Base for response entities: an error description, a success marker and a system time, all
 * strings.
 */
package com.miterel.fortrts.mylib.entity;

public class CommonReceive {
	public String errorDesc;
	public String isSucc;
	public String sysTime;
}
