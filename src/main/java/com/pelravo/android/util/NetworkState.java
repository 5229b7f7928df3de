/*
 * Caches connectivity in static fields: updateState queries ConnectivityManager and the getters
 * return what the last call saw, so they read false and 0 until it has run.
 */
package com.pelravo.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

    private static boolean connected;
    private static int networkType;

    public static void updateState(Context context){
        if (context == null)
            return;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info =  manager.getActiveNetworkInfo();
        connected = info != null && info.isConnectedOrConnecting();
        // The type is only set while connected, so after a disconnect it still holds the last
        // type.
        if (connected)
            networkType = info.getType();
    }

    public static int getNetworkType() {
        return networkType;
    }

    public static boolean isConnected() {
        return connected;
    }
}
