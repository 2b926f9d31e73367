/*
 * Re-exports the file and upload addresses from application.Constants for mylib code; IMAG_URL and
 * TRADE_PIC_URL hold the same value.
 */
package com.miterel.fortrts.mylib.application;

/**
 * 交易端地址，取自 application.Constants
 */
public class Constants {
    // 图片访问路径
    public static final String IMAG_URL = com.miterel.fortrts.application.Constants.FILE_URL;
    public static final String TRADE_PIC_URL = com.miterel.fortrts.application.Constants.FILE_URL;
    // 文件上传路径，以 "sid=" 结尾
    public static final String SERVICE_PIC_UPLOAD_URL = com.miterel.fortrts.application.Constants.SERVICE_PIC_UPLOAD_URL;
}
