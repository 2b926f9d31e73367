// Stand-in for the Baidu location SDK (com.baidu.location) LocationClient: positions from Android's LocationManager.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * start() 先交出最近一次已知位置，再从现有的 GPS / 网络定位源每 10 秒取一次位置，交给注册的监听器（主线程）。
 */
public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        try {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.getAllProviders().contains(provider)) {
                    // The 10-second interval is fixed in this stub; the Baidu SDK takes its update
                    // interval from the LocationClientOption passed to setLocOption, which this
                    // stub does not have.
                    manager.requestLocationUpdates(provider, 10000, 0, updates, Looper.getMainLooper());
                    if (last == null) {
                        last = manager.getLastKnownLocation(provider);
                    }
                }
            }
            if (last != null) {
                final Location known = last;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(known);
                    }
                });
            }
        } catch (SecurityException e) {
            Log.e("LocationClient", "没有定位权限", e);
        }
    }

    public void stop() {
        manager.removeUpdates(updates);
    }

    private void deliver(Location location) {
        // Latitude and longitude pass through exactly as Android reports them, in WGS-84, whereas
        // the Baidu SDK returns GCJ-02 coordinates by default.
        BDLocation bdLocation = new BDLocation(location, address(location));
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(bdLocation);
        }
    }

    private String address(Location location) {
        try {
            List<Address> found = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            return found == null || found.isEmpty() ? null : found.get(0).getAddressLine(0);
        } catch (IOException e) {
            return null;
        }
    }
}
