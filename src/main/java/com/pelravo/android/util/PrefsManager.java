/*
 * Wraps one private SharedPreferences file, "keyvalue", with typed getters and setters for
 * settings, login and token data, game time ids, purchase state and quiz data. getInstance must be
 * called first: it creates the singleton and opens the file and one shared editor, which every
 * setter reuses. Object values such as forums, purchase details, daily results and quiz records
 * are stored as Gson JSON strings. Several keys are suffixed with a product id or code so each
 * gets its own entry.
 */
package com.pelravo.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelravo.android.forum.model.Forum;
import com.pelravo.android.purchase.model.PurchaseDetails;
import com.pelravo.android.vocabularyquizz.model.AnswerRecord;
import com.pelravo.android.widget.quote.DailyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PrefsManager {

    /**
     * Static and shared by the single instance; they stay null until getInstance runs, so every
     * accessor depends on that call having happened first.
     */
    private static SharedPreferences prefs;
    /**
     * One editor is reused for all writes, so edits from different setters go into the same batch;
     * each apply or commit writes whatever has been put so far.
     */
    private static SharedPreferences.Editor editor;
    private static PrefsManager instance;

    private PrefsManager() {
    }


    @SuppressLint("CommitPrefEdits")
    public static PrefsManager getInstance(Context context) {

        // Only the first call's context is used; later calls ignore it and return the same
        // instance.
        if (instance == null) {

            instance = new PrefsManager();
            // The application context is taken so the preferences do not hold on to an activity.
            prefs = context.getApplicationContext().getSharedPreferences("keyvalue", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        return instance;
    }

    public int getAppTheme() {
        // When never set, the default follows the dark_theme flag: true gives 0, false gives 1.
        return prefs.getInt("APP_THEME", isDarkTheme() ? 0 : 1);
    }

    public void setFloat(String key, float value) {
        editor.putFloat(key, value)
                .apply();
    }

    public int getThemeCustomEnd() {
        // Defaults to 9 when never stored; getThemeCustomStart defaults to 18.
        return prefs.getInt("THEME_CUSTOM_END", 9);
    }

    public void setAppTheme(int theme) {
        editor.putInt("APP_THEME", theme)
                .apply();
    }

    public int getThemeCustomStart() {
        return prefs.getInt("THEME_CUSTOM_START", 18);
    }

    public void setThemeCustomEnd(int hour) {
        editor.putInt("THEME_CUSTOM_END",hour).apply();
    }

    public String getUserEmail() {
        // userEmail and userName default to the empty string.
        return prefs.getString("userEmail","");
    }

    public void setThemeCustomStart(int hour) {
        editor.putInt("THEME_CUSTOM_START",hour).apply();
    }

    public String getUserName() {
        return prefs.getString("userName","");
    }

    /**
     * Restarts the one-day window that shouldShowUpdatePopup measures from.
     */
    public void saveUpdatePopupTime() {
        editor.putLong("UPDATE_APP_POPUP_TIME",AppUtils.getCurrentTimeMillis()).apply();
    }

    public long getWordGuessTimeId() {
        return prefs.getLong("wordGuessTimeId",0);
    }

    public void setUserEmail(String email) {
        editor.putString("userEmail",email);
        editor.apply();
    }

    public boolean isAutoRenew(String productId) {
        // The product id is appended with no separator, e.g. "p1" reads key is_auto_renewp1;
        // setAutoRenew writes the same key.
        return prefs.getBoolean("is_auto_renew" + productId,false);
    }

    public void setLoggedIn(boolean value) {
        editor.putBoolean("isLoggedIn", value);
        editor.apply();
    }

    public boolean isCopyToTranslateDefault() {
        // When never set, defaults to true below Android 10 (API 29, Q) and false from it on.
        return prefs.getBoolean("isCopyToTranslate", Build.VERSION.SDK_INT < Build.VERSION_CODES.Q);
    }

    public void setUserName(String name) {
        editor.putString("userName",name);
        editor.apply();
    }

    public boolean isCopyToTranslateFeature() {
        return prefs.getBoolean("isCopyToTranslateFeature", false);
    }

    public void setVibrate(boolean value) {
        editor.putBoolean("isVibrate", value);
        editor.apply();
    }

    public boolean isDarkTheme() {
        return prefs.getBoolean("dark_theme", false);
    }

    public void setAntsynTimeId(long timeId) {
        // Game and quiz time ids are stored as longs and read back with 0 as the default.
        editor.putLong("antsyntimeid",timeId);
        editor.apply();
    }

    public boolean isFcmTokenSaved() {
        return prefs.getBoolean("FCM_TOKEN_SAVED", false);
    }

    public void setPictureGameTimeId(long timeId) {
        editor.putLong("pictureGameTimeId",timeId);
        editor.apply();
    }

    public boolean isGoogleTranslateAlways() {
        return prefs.getBoolean("google_translate_always", false);
    }

    public void setQuizzSession(String session) {
        editor.putString("quizz_session", session).apply();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("isLoggedIn", false);
    }

    public void setSpellbeeTimeId(long timeId) {
        editor.putLong("spellbeeTimeId",timeId);
        editor.apply();
    }

    public boolean isNeverLogin() {
        return prefs.getBoolean("never_login", false);
    }

    public void setWordGuessTimeId(long timeId) {
        editor.putLong("wordGuessTimeId",timeId);
        editor.apply();
    }

    public boolean isNotificationShown() {
        return prefs.getBoolean("isNotificationShow", false);
    }

    public boolean isPremiumUser() {
        return prefs.getBoolean("premiumUser",false);
    }

    public boolean isQuizzShowMeaning() {
        return prefs.getBoolean("QUIZZ_SHOW_MEANING", false);
    }

    public boolean isQuizzTimeout() {
        return prefs.getBoolean("IS_QUIZZ_TIMEOUT", false);
    }

    public boolean isKeyQuoteWidgetVisible() {
        return prefs.getBoolean("key_quote_widget_visible", true);
    }

    public boolean isSoundEnabled() {
        return prefs.getBoolean("sound_enabled", true);
    }

    // The first call only stores the current time; afterwards the popup shows at most once a day.
    public boolean shouldShowUpdatePopup() {
        long lastSavedTimeMillis = prefs.getLong("UPDATE_APP_POPUP_TIME",0);
        if (lastSavedTimeMillis == 0) {
            editor.putLong("UPDATE_APP_POPUP_TIME",AppUtils.getCurrentTimeMillis()).apply();
            return true;
        }
        // After the first call this only reads: the stored time moves only through
        // saveUpdatePopupTime, so until that is called it keeps returning true once a day has
        // passed. e.g. saved at T, a call at T+23h gives false and one at T+24h gives true.
        long timeDiff = AppUtils.getCurrentTimeMillis()-lastSavedTimeMillis;
        return timeDiff >= TimeUnit.DAYS.toMillis(1);
    }

    public boolean isVibrate() {
        // Vibration defaults to on when never set, as do the quote widget and sound flags.
        return prefs.getBoolean("isVibrate", true);
    }

    public void saveDailyResult(DailyResult result) {
        final Gson gson = new Gson();
        // Stored as JSON so getDailyResult can rebuild it with Gson.
        editor.putString("daily_result", gson.toJson(result)).apply();
    }

    public void setAdChoice(int choice) {
        editor.putInt("ad_choice", choice).apply();
    }

    public void setAutoRenew(String productId, boolean value) {
        editor.putBoolean("is_auto_renew" + productId, value)
                .apply();
    }

    public void setCopyToTranslate(boolean value) {
        editor.putBoolean("isCopyToTranslate",value);
        editor.apply();
    }

    public void clearAll() {
        // clear removes every key in this file, tokens and login state included, once apply runs.
        editor.clear();
        editor.apply();
    }

    public void setCopyToTranslateFeature(boolean value) {
        editor.putBoolean("isCopyToTranslateFeature",value);
        editor.apply();
    }

    public int getAdChoice() {
        // -1 is returned when no choice has been stored; getGid uses the same default.
        return prefs.getInt("ad_choice", -1);
    }

    public void setFcmTokenSaved(boolean status) {
        editor.putBoolean("FCM_TOKEN_SAVED",status).apply();
    }

    public long getAntsynTimeId() {
        return prefs.getLong("antsyntimeid",0);
    }

    public void setFavoriteCode(String code) {
        editor.putString("favorite_code", code).apply();
    }

    public DailyResult getDailyResult() {
        final Gson gson = new Gson();
        try {
            // An absent key gives the empty string, which Gson turns into null; malformed JSON is
            // caught and also gives null.
            return gson.fromJson(prefs.getString("daily_result", ""), DailyResult.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void setString(String key, String text) {
        editor.putString(key, text).apply();
    }

    public String getFavoriteCode() {
        return prefs.getString("favorite_code", "en");
    }

    /**
     * FCM_TOKEN and firebaseToken are separate keys; getFcmToken defaults to null and
     * getFirebaseToken to the empty string.
     */
    public void setFcmToken(String token) {
        editor.putString("FCM_TOKEN", token).apply();
    }

    public String getString(String key) {
        // Returns null when the key is absent, unlike the fixed-key string getters that default to
        // the empty string.
        return prefs.getString(key, null);
    }

    public void setFirebaseToken(String token) {
        editor.putString("firebaseToken",token);
        editor.apply();
    }

    public String getFcmToken() {
        return prefs.getString("FCM_TOKEN", null);
    }

    public void saveForum(Forum forum, String code) {
        final Gson gson = new Gson();
        editor.putString("forum" + code, gson.toJson(forum)).apply();
    }

    public String getFirebaseToken() {
        return prefs.getString("firebaseToken","");
    }

    public void setGid(int gid) {
        editor.putInt("gid", gid).apply();
    }

    public Forum getForum(String code) {
        final Gson gson = new Gson();
        // There is no catch here, so malformed stored JSON raises Gson's exception to the caller;
        // an absent key gives null.
        return gson.fromJson(prefs.getString("forum" + code, null), Forum.class);
    }

    public void setGoogleTranslateAlways() {
        editor.putBoolean("google_translate_always", true).apply();
    }

    public int getGid() {
        return prefs.getInt("gid", -1);
    }

    public void setJwt(String token) {
        editor.putString("jwt",token);
        editor.apply();
    }

    public void setJwtExpiration(long expirationTime) {
        editor.putLong("jwtExpiration",expirationTime);
        // commit writes synchronously on the calling thread and its boolean result is ignored; the
        // other setters here that use commit are setMemberId, setPremiumUser, setSessionId and
        // setSubscriptionExpirationTime.
        editor.commit();
    }

    public String getJwt() {
        return prefs.getString("jwt","");
    }

    public void setJwtRefresh(String token) {
        editor.putString("jwtr", token).apply();
    }

    public long getJwtExpiration() {
        return prefs.getLong("jwtExpiration",0);
    }

    public void setMemberId(long memberId) {
        editor.putLong("memberID",memberId);
        editor.commit();
    }

    public String getJwtRefresh() {
        // Defaults to null, whereas getJwt defaults to the empty string.
        return prefs.getString("jwtr", null);
    }

    public void setNotificationShown(boolean b) {
        editor.putBoolean("isNotificationShow",b);
        editor.apply();
    }

    public long getMemberId() {
        return prefs.getLong("memberID",0);
    }

    public void setPaymentState(String productId, int state) {
        // Stored per product under payment_state plus the id; getPaymentState returns 0 when none
        // was saved.
        editor.putInt("payment_state" + productId, state).apply();
    }

    public int getPaymentState(String productId) {
        return prefs.getInt("payment_state" + productId, 0);
    }

    public void setPremiumUser(boolean premiumUser) {
        editor.putBoolean("premiumUser", premiumUser);
        editor.commit();
    }

    public long getPictureGameTimeId() {
        return prefs.getLong("pictureGameTimeId",0);
    }

    public void savePurchaseDetails(PurchaseDetails purchaseDetails) {
        final Gson gson = new Gson();
        editor.putString("purchase_details", gson.toJson(purchaseDetails)).apply();
    }

    public PurchaseDetails getPurchaseDetails() {
        final Gson gson = new Gson();
        // An absent key passes null to Gson, which returns null.
        return gson.fromJson(prefs.getString("purchase_details", null), PurchaseDetails.class);
    }

    public void setPurchaseProductId(String productId) {
        editor.putString("purchase_product_id", productId).apply();
    }

    public String getPurchaseProductId() {
        return prefs.getString("purchase_product_id", "");
    }

    public void setQuizzShowMeaning(boolean showMeaning) {
        editor.putBoolean("QUIZZ_SHOW_MEANING", showMeaning).apply();
    }

    public ArrayList<AnswerRecord> getQuizzRecords(String code) {
        final Gson gson = new Gson();
        // The TypeToken keeps the element type, so Gson builds AnswerRecord objects rather than
        // maps; with no saved records the result is null, not an empty list.
        Type type = new TypeToken<ArrayList<AnswerRecord>>() {}.getType();
        return gson.fromJson(prefs.getString("QUIZZ_RECORD" + code, null), type);
    }

    public void saveQuizzRecords(ArrayList<AnswerRecord> records, String code) {
        final Gson gson = new Gson();
        editor.putString("QUIZZ_RECORD" + code, gson.toJson(records)).apply();
    }

    public String getQuizzSession() {
        return prefs.getString("quizz_session","");
    }

    public void setQuizzTimeReset(long sec) {
        String secondsText = "" + sec;
        // Turns a duration in seconds into an absolute time in milliseconds, e.g. sec = 3600 at
        // now N stores N + 3,600,000.
        long timeStamp = sec*1000 + System.currentTimeMillis();
        editor.putLong("QUIZZ_TIME_RESET_TIMESTAMP", timeStamp).apply();
    }

    public long getQuizzTimeResetTimestamp() {
        // Returns 43,200 (60*60*12) when no reset time was ever stored.
        return prefs.getLong("QUIZZ_TIME_RESET_TIMESTAMP",60*60*12);
    }

    public void setQuizzTimeout(boolean b) {
        editor.putBoolean("IS_QUIZZ_TIMEOUT",b).apply();
    }

    public String getSessionId() {
        return prefs.getString("sessionId","");
    }

    public void setKeyQuoteWidgetVisible(boolean visible) {
        editor.putBoolean("key_quote_widget_visible", visible).apply();
    }

    public long getSpellbeeTimeId() {
        return prefs.getLong("spellbeeTimeId",0);
    }

    public void setSessionId(String sessionId) {
        editor.putString("sessionId",sessionId);
        editor.commit();
    }

    public long getSubscriptionExpirationTime(String productId) {
        // Keyed per product; 0 when no expiration was saved.
        return prefs.getLong("subscriptionExpirationTime" + productId,0);
    }

    public void setSoundEnabled(boolean soundEnabled) {
        editor.putBoolean("sound_enabled", soundEnabled).apply();
    }

    /**
     * Generic accessor: the caller chooses both the key and the default.
     */
    public float getFloat(String key, float defaultValue) {
        return prefs.getFloat(key, defaultValue);
    }

    public void setSubscriptionExpirationTime(String productId,long expirationTime) {
        editor.putLong("subscriptionExpirationTime" + productId,expirationTime);
        editor.commit();
    }


}
