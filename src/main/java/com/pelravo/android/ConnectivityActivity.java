/*
 * Base activity that listens for connectivity broadcasts only while resumed, refreshes
 * NetworkState on each one and passes the new connected flag to the subclass's
 * onConnectivityChanged.
 */
package com.pelravo.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.pelravo.android.util.NetworkState;

public abstract class ConnectivityActivity extends ThemedActivity {

    public abstract void onConnectivityChanged(boolean isConnected);

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // NetworkState is refreshed before isConnected is read, so the callback sees the state
            // that this broadcast reports.
            NetworkState.updateState(context);
            onConnectivityChanged(NetworkState.isConnected());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        // Unregistering in onPause pairs with registering in onResume; unregistering a receiver
        // that is not registered throws IllegalArgumentException, so the two calls must stay
        // together.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter);

        super.onResume();
    }

}
