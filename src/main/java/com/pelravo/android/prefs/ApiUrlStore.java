package com.pelravo.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Holds the base URL of the app's HTTP API (api/OnlineService), read from the app's preferences
 * ("pelravo_cfg"). The key api_url points the app at another server; without it the default is
 * used. Retrofit needs the URL to end in "/", because every endpoint path is relative.
 */
public class ApiUrlStore {

    public static final String KEY_API_URL = "api_url";

    public static final String DEFAULT_API_URL = "https://www.dictionary.example/";

    private final SharedPreferences preferences;

    public ApiUrlStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public String getApiUrl() {
        return preferences.getString(KEY_API_URL, DEFAULT_API_URL);
    }

    /**
     * A fixed URL the code names (a game API host, the forum, audio or download host): while the api_url setting
     * is set, the same path and query on that server; otherwise the fixed URL itself.
     */
    public static String route(Context context, String fixedUrl) {
        String apiUrl = context.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).getString(KEY_API_URL, null);
        if (apiUrl == null) {
            return fixedUrl;
        }
        Uri fixed = Uri.parse(fixedUrl);
        String query = fixed.getEncodedQuery();
        return apiUrl.replaceAll("/+$", "") + fixed.getEncodedPath() + (query == null ? "" : "?" + query);
    }
}
