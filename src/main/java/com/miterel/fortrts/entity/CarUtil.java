/*
 * Wraps a list of CarBean objects in the public carlist field, which stays null until it is
 * assigned.
 */
package com.miterel.fortrts.entity;

import com.forlink.common.entity.CarBean;

import java.util.List;

public class CarUtil {
    public List<CarBean>carlist;
}
