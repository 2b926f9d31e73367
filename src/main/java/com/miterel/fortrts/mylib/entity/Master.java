/*
 * Holds an id and a name on top of the shared response fields.
 */
package com.miterel.fortrts.mylib.entity;

public class Master extends CommonReceive {

	public String id;
	public String name;

}
