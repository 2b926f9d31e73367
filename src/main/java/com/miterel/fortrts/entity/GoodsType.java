package com.miterel.fortrts.entity;

/**
 * 选择货物类型
 */
public class GoodsType extends CommonReceive {
    public String name;
    public String id;
    public boolean ischeck=false;
}
