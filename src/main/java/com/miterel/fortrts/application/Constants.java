/*
 * Shared constants: a login-return code, client type and channel codes, user level codes and
 * service URLs. Both SERVICE_URL and ALCT_URL come from application properties when the class is
 * first initialised, so the BaseApplication instance must already be available then.
 */
package com.miterel.fortrts.application;

/**
 * 参数定义
 **/
public class Constants {

    public static final int LOGINOUT = 1001;// 返回首页登录

    // 系统接入参数
    public static final String CLIENT_TYPE = "0"; // 客户端类型，1为浏览器，0客户端
    public static final String CLIENT_NO = "201"; // 客户端接入渠道，移动客户端：201

    /**
     * 用户级别
     */
    public static final String USER_LEVEL_0 = "-1";// 未登录
    public static final String USER_LEVEL_1 = "0";// 临时用户
    public static final String USER_LEVEL_2 = "1";// 注册用户

    /**
     * url
     */
    public static final String SERVICE_URL = BaseApplication.getIntance().getproperties("SERVICE_URL");
    public static final String FILE_URL = SERVICE_URL + "/filepool"; // 文件访问路径
    /**
     * The URL ends in an empty sid= parameter, so the caller appends that value directly to the
     * string.
     */
    public static final String SERVICE_PIC_UPLOAD_URL = SERVICE_URL + "/upload/upload.asp?model_no=fortrtsapp&sid="; // 文件上传路径
    public static final String DRIVER_URL = SERVICE_URL+"/api/wljy_driver/driver/";
    public static final String TRADE_URL = SERVICE_URL+"/forecom/mobile/interface.shtml";

    public static final String ALCT_URL =  BaseApplication.getIntance().getproperties("ALCT_URL");
}
