/*
 * Filters Baidu location callbacks. Null results and fixes whose latitude or longitude equals
 * Double.MIN_VALUE are dropped, and each remaining location is passed to the listener set through
 * setOnLocationObtainedListener.
 */
package com.miterel.fortrts.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * -- 实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果
 */

public class MyLocationListener implements BDLocationListener {

    /**
     * Holds a single receiver; a later setter call replaces the earlier one.
     */
    private OnLocationObtainedListener onLocationObtainedListener;

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        Log.d("MyLocationListener", location.getLongitude() + "...................................." + location.getAddrStr());
        // A failed fix carries Double.MIN_VALUE (4.9E-324) in place of each coordinate.
        if (location.getLatitude() == Double.MIN_VALUE) {
            return;
        } else {
            if (location.getLongitude() == Double.MIN_VALUE) {
                return;
            } else {
                // The listener must be set before the first valid fix arrives, because it is
                // called here without a null check.
                onLocationObtainedListener.obtain(location);
            }
        }
    }


    public void setOnLocationObtainedListener(
            OnLocationObtainedListener onLocationObtainedListener) {
        this.onLocationObtainedListener = onLocationObtainedListener;
    }

    public interface OnLocationObtainedListener {
        void obtain(BDLocation location);
    }

}
