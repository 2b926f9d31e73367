// Stand-in for the ALCT freight-platform SDK (com.alct.mdp) ALCTSDKHealth: keeps the service address.
package com.alct.mdp.health;

import android.content.Context;

public class ALCTSDKHealth {
    private static String url;

    public static void initialize(Context context, String serviceUrl) {
        url = serviceUrl;
    }

    public static String getUrl() {
        return url;
    }
}
