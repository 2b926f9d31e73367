// Stand-in for the maker's common library entity: a car bound to the driver (getcar reply row).
package com.forlink.common.entity;

import java.io.Serializable;

public class CarBean implements Serializable {
    public String id;
    public String car_no;
    public String car_type_value;
    public String num3_value;
    public boolean ischeck;
    public boolean bind;
}
