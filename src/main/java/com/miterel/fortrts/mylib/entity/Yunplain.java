/*
 * A serializable attribute and op pair, used as the element type of GoodsDetailInfo's yunplains
 * list.
 */
package com.miterel.fortrts.mylib.entity;

import java.io.Serializable;

/**
 * 运费
 */
public class Yunplain extends CommonReceive implements Serializable{

	public String attribute;
	public String op;
}
