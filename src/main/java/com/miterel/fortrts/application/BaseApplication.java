/*
 * Application subclass that sets up the ALCT health SDK at startup and holds process-wide login
 * state. The driver login data, the current car and tid are static, so every component shares
 * them, while the message, popup and sound flags belong to the instance. Each sendRequest overload
 * creates a fresh DAQByHttp for the calling activity, or for a fragment's activity. It then runs
 * an AsyncDataLoaderUtils task with the given parameters.
 */
package com.miterel.fortrts.application;

import android.util.Log;

import com.alct.mdp.health.ALCTSDKHealth;
import com.forlink.common.entity.CarBean;
import com.forlink.common.entity.DriverLoginReceive;
import com.miterel.fortrts.bussiness.AsyncDataLoaderUtils;
import com.miterel.fortrts.bussiness.DAQByHttp;
import com.miterel.fortrts.mylib.application.BaseApplicationOne;
import com.miterel.fortrts.ui.AsyncDataActivity;
import com.miterel.fortrts.ui.BaseFragment;

/**
 * 应用程序入口处
 */
public class BaseApplication extends BaseApplicationOne {

    // 短信
    public boolean ISMSG = false;
    // 弹窗
    public boolean SNACK = false;
    // 提示音
    public boolean VOICE = false;
    //司机登录的信息
    public static DriverLoginReceive driverLoginReceive = null;
    //当前车辆信息
    public static CarBean carBean = null;
    public static String tid = "";


    @Override
    public void onCreate() {
        super.onCreate();
        //SDK初始化
        ALCTSDKHealth.initialize(getApplicationContext(), Constants.ALCT_URL);
    }

    /**
     * Each sendRequest call replaces this field, so it only ever points at the loader for the most
     * recent request.
     */
    public DAQByHttp daqByHttp;
    public void sendRequest(AsyncDataActivity activity,
                            Object... params) {
        daqByHttp = new DAQByHttp(activity);
        new AsyncDataLoaderUtils(activity,daqByHttp)
                .execute(params);
    }
    public void sendRequest(BaseFragment fragment,
                            Object... params) {
        // getActivity() returns null for a fragment that is not attached, and the logged value is
        // the same one passed on to DAQByHttp.
        Log.e("TSAG",""+"fragment.getActivity()="+fragment.getActivity());
       daqByHttp = new DAQByHttp(fragment.getActivity());
        new AsyncDataLoaderUtils(fragment, daqByHttp)
                .execute(params);
    }

    /**
     * Stays null until some other code assigns a class to it.
     */
    public Class<?> mainActivity = null;
}
