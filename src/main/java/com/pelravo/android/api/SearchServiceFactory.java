/*
 * Picks the offline or online SearchService anew on each createSearchService call, from live
 * network state and stored preferences. Both services get the same EventBus, so listeners need not
 * know which one answered.
 */
package com.pelravo.android.api;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.pelravo.android.database.sqlite.SqliteService;
import com.pelravo.android.util.NetworkState;

import org.greenrobot.eventbus.EventBus;

public class SearchServiceFactory {

    private final SqliteService sqliteService;
    private final OnlineService onlineService;
    private final SharedPreferences preferences;
    private final EventBus eventBus;

    public SearchServiceFactory(SqliteService sqliteService, OnlineService onlineService,
                                EventBus eventBus, SharedPreferences sp) {
        this.sqliteService = sqliteService;
        this.onlineService = onlineService;
        this.eventBus = eventBus;
        this.preferences = sp;
    }

    public SearchService createSearchService() {
        // With no connection the local store is used whatever the preferences say.
        if (!NetworkState.isConnected()){
            return new OfflineSearchService(sqliteService, eventBus);
        }


        // with a downloaded database, the offline search setting decides when to search locally
        if (preferences.getInt("DATABASE_STATUS", 0) == 2) {
            // search_offline 3 selects offline on any network, 2 only on Wi-Fi and 1 only on
            // mobile data; any other value, or a network type matching none of these, falls
            // through to online. For example, 2 while on mobile data returns the online service.
            int searchOffline = preferences.getInt("search_offline", 0);

            if (searchOffline == 3) {
                return new OfflineSearchService(sqliteService, eventBus);
            }
            if (searchOffline == 2 && NetworkState.getNetworkType() == ConnectivityManager.TYPE_WIFI) {
                return new OfflineSearchService(sqliteService, eventBus);
            }
            if (searchOffline == 1 && NetworkState.getNetworkType() == ConnectivityManager.TYPE_MOBILE) {
                return new OfflineSearchService(sqliteService, eventBus);
            }
        }
        return new OnlineSearchService(onlineService, eventBus, preferences);
    }
}
