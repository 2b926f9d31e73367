package com.miterel.fortrts.adapter.mine;

import java.io.Serializable;

/**
 * 异议撤销信息
 */
public class CanleInfo implements Serializable {
}
