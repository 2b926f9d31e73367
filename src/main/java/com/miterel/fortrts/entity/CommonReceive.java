/*
 * Base response fields that the entity classes extend: isSucc, errorDesc and sysTime, all stored
 * as strings.
 */
package com.miterel.fortrts.entity;

public class CommonReceive {
	public String isSucc;
	public String errorDesc;
	public String sysTime;
}
