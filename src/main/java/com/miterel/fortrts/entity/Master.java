/*
 * Minimal name and id pair added to the CommonReceive status fields.
 */
package com.miterel.fortrts.entity;

public class Master extends CommonReceive {
	public String name;
	public String id;
}
