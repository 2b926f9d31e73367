/*
 * Holds an id and a name on top of the shared response status fields, and is serializable.
 */
package com.miterel.fortrts.mylib.entity;

import java.io.Serializable;

public class Bill extends CommonReceive implements Serializable{
	public String id;
	public String name;
}
