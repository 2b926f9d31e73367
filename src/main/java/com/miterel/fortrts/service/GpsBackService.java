/*
 * Keeps a location client running and posts each location fix, with the order, driver and contract
 * ids taken from the start intent, to the driver server. onStartCommand stores the ids and creates
 * the client once. The listener then calls obtain for every fix, and onDestroy stops the client.
 * Nothing is sent while no driver is logged in.
 */
package com.miterel.fortrts.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.forlink.common.OkHttpException;
import com.forlink.common.entity.DriverLoginReceive;
import com.forlink.common.okhttp.CommonOkHttpClient;
import com.forlink.common.okhttp.CommonRequest;
import com.forlink.common.okhttp.DisposeDataHandle;
import com.forlink.common.okhttp.DisposeDataListener;
import com.forlink.common.okhttp.RequestParams;
import com.forlink.common.utils.ProjectLog;
import com.miterel.fortrts.application.BaseApplication;
import com.miterel.fortrts.application.Constants;
import com.miterel.fortrts.ui.MyLocationListener;

/**
 * GPS服务：后台上报位置（extra dvrId、driverId、contractId）
 */
public class GpsBackService extends Service implements MyLocationListener.OnLocationObtainedListener {

    private LocationClient locationClient;
    private String dvrId;
    private String driverId;
    private String contractId;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent, so the ids from the last start are kept while
        // this instance lives. A fresh instance starts with all three null.
        if (intent != null) {
            dvrId = intent.getStringExtra("dvrId");
            driverId = intent.getStringExtra("driverId");
            contractId = intent.getStringExtra("contractId");
        }
        // Later start commands only refresh the ids; the single client keeps running, and its
        // listener reports back to this service.
        if (locationClient == null) {
            MyLocationListener listener = new MyLocationListener();
            listener.setOnLocationObtainedListener(this);
            locationClient = new LocationClient(this);
            locationClient.registerLocationListener(listener);
            locationClient.start();
        }
        return START_STICKY;
    }

    /**
     * 每次定位都把位置和运单、司机、合同号一起上报
     */
    @Override
    public void obtain(BDLocation location) {
        // The login record is read on every fix, so logging in or out takes effect from the next
        // location without restarting the service.
        DriverLoginReceive loginReceive = BaseApplication.driverLoginReceive;
        if (loginReceive == null) {//未登录不上报
            return;
        }
        RequestParams params = new RequestParams();
        params.put("dvrId", dvrId);
        params.put("driverId", driverId);
        params.put("contractId", contractId);
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("address", location.getAddrStr());
        // The session id is appended to the query string as is, and the body is JSON built from
        // params.
        CommonOkHttpClient.post(CommonRequest.createPostJsonRequest(Constants.DRIVER_URL + "uploadposition?sessionid=" + loginReceive.sessionid, params),
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // reasonObj is cast to OkHttpException to get its message.
                        ProjectLog.e("位置上报失败：" + ((OkHttpException) reasonObj).getEmsg());
                    }
                }));
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // Stopping the client ends further location callbacks.
            locationClient.stop();
        }
        super.onDestroy();
    }
}
