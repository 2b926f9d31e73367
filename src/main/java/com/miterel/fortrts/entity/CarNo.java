/*
 * Car response record that adds id, car_no, load, num1 and weight_unit_value strings to the
 * CommonReceive fields.
 */
package com.miterel.fortrts.entity;

public class CarNo extends CommonReceive {
	public String id;
	public String car_no;
	public String load;
	public String num1;
	public String weight_unit_value;
}
