/*
 * Static helpers. isNetworkConnected returns true only when an active network exists and is
 * connected, and false when there is none.
 */
package com.brirelor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Utils {
    private Utils() {}

    public static boolean isNetworkConnected(Context pContext) {
        NetworkInfo lInfo = ((ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return lInfo != null && lInfo.isConnected();
    }
}
