/*
 * One no-argument callback, CheckRadio, left entirely to implementers.
 */
package com.miterel.fortrts.mylib.ui;

/**
 * 切回首页标签
 */
public interface IndexInterFaceCheck {
    void CheckRadio();
}
