// Stand-in for the Baidu location SDK (com.baidu.location) BDLocation: one position, from an android.location.Location.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;

    BDLocation(Location location, String addrStr) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        this.addrStr = addrStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** 地址文字，无法解析地址时为 null */
    public String getAddrStr() {
        return addrStr;
    }
}
