// Stand-in for the maker's common library (com.forlink.common) GPSUtil: is location switched on.
package com.forlink.common.utils;

import android.content.Context;
import android.location.LocationManager;

public class GPSUtil {
    /** GPS 或网络定位任一打开即为已开启 */
    public static boolean isOPen(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
