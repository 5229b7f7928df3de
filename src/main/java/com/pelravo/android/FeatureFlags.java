/*
 * Feature switches read once in the constructor: each of four keys takes its stored
 * SharedPreferences value and falls back to the app's boolean resource when none is stored. An
 * existing instance does not see later preference changes.
 */
package com.pelravo.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.pelravo.dictionary.konkani.english.R;

import java.util.HashMap;

public class FeatureFlags {

    private final HashMap<String, Boolean> flags;
    private final SharedPreferences prefs;

    public FeatureFlags(Context context, SharedPreferences preferences) {

        this.prefs = preferences;
        flags = new HashMap<>();
        Resources resources = context.getResources();
        flags.put("quote_of_the_day", prefs.getBoolean("quote_of_the_day", resources.getBoolean(R.bool.feature_quote)));
        flags.put("word_of_the_day", prefs.getBoolean("word_of_the_day", resources.getBoolean(R.bool.feature_word)));
        flags.put("audio", prefs.getBoolean("audio", resources.getBoolean(R.bool.feature_audio)));
        flags.put("popular_words_feature", prefs.getBoolean("popular_words_feature", resources.getBoolean(R.bool.feature_popular_words)));
    }

    /**
     * Only the four keys filled in the constructor have values, so the flag name must be one of
     * them; the Boolean is unboxed on return.
     */
    public boolean isEnabled(String flag) {
        return flags.get(flag);
    }
}
