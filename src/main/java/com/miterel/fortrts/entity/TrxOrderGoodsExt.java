package com.miterel.fortrts.entity;

import java.io.Serializable;

/**
 * 货源订单扩展信息
 */
public class TrxOrderGoodsExt implements Serializable {
}
