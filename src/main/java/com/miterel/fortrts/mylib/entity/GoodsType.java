/*
 * Holds an id and a name with a check flag that starts false.
 */
package com.miterel.fortrts.mylib.entity;

public class GoodsType extends CommonReceive {
	public String id;
	public String name;
	public boolean ischeck = false;

}
