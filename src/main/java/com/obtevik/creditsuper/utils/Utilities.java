/*
 * Reports whether the device has an active network that is connected, using ConnectivityManager.
 */
package com.obtevik.creditsuper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilities {

    /** 网络是否可用（有已连接的网络） */
    public static boolean canNetworkUseful(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When the system service is missing, this counts as having no active network, so the
        // method returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
