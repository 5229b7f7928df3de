/*
 * Converts lists of strings to and from JSON text with Gson, creating a new Gson on each call,
 * while the anonymous TypeToken keeps the String element type for parsing.
 */
package com.pelravo.android.database.room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ListConverters {
    public static List<String> stringToList(String data) {
        Gson gson = new Gson();

        Type listType = new TypeToken<List<String>>() {
        }.getType();

        // A null input makes Gson's fromJson return null rather than an empty list.
        return gson.fromJson(data, listType);
    }

    public static String listToString(List<String> data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }
}
