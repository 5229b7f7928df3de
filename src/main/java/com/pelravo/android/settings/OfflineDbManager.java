/*
 * Manages the app's offline dictionary database. It gets a device attestation token, asks the
 * server for a database key, stores that key in SharedPreferences, starts the download service and
 * records the outcome. Control runs from startVerification to onSafetyNetToken to
 * requestOfflineDb, which hands the key to encryptAndStore on API 23 and above or to
 * storePasswordLegacy below it; each outcome is reported through postStatus. The int under
 * DATABASE_STATUS is the shared state: startDownload sets 1, setDatabaseReady(true) sets 2, and
 * each failure path and setDatabaseReady(false) set 0.
 */
package com.pelravo.android.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.database.sqlite.DatabaseHelper;
import com.pelravo.android.service.DownloadDictionaryService;
import com.pelravo.android.settings.event.DictionaryDownloadedEvent;
import com.pelravo.android.settings.event.OfflineDbStatusEvent;
import com.pelravo.android.settings.model.MakeDbResponse;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfflineDbManager {

    /**
     * Holds every value this class persists: DATABASE_STATUS, the stored key under "password",
     * "encryptedIv", "randomKey", "search_offline" and the two version strings.
     */
    final SharedPreferences prefs;
    /**
     * Retrofit service whose makeDb call requestOfflineDb enqueues.
     */
    final OnlineService api;
    final Context context;
    final EventBus eventBus;
    /**
     * Labels loaded once from R.array.pref_search_offline_options; getSearchOfflineOption indexes
     * into this array, so any stored option index must be below its length.
     */
    private final String[] searchOfflineOptions;

    public OfflineDbManager(final SharedPreferences prefs, EventBus eventBus, final OnlineService api,
                            Context context) {
        this.prefs = prefs;
        this.api = api;
        this.context = context;
        this.eventBus = eventBus;
        searchOfflineOptions = context.getResources().getStringArray(R.array.pref_search_offline_options);
    }

    /**
     * Generates an AES key in the Android Keystore under the alias "JKS", allowed only for CBC
     * with PKCS7 padding, for both encryption and decryption. These restrictions must match the
     * transformation that encryptAndStore builds, because the Keystore rejects a key used with a
     * mode or padding it was not authorised for. Prints the stack trace and returns null when the
     * provider or the parameters are unavailable.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private SecretKey createKeystoreKey() {
        try {
            final KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(new KeyGenParameterSpec.Builder("JKS",
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            return keyGenerator.generateKey();
        } catch (InvalidAlgorithmParameterException | NoSuchProviderException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes a new 16-byte AES key from SecureRandom on each call. It writes the key's
     * Arrays.toString form, such as "[12, -3, ...]", under "randomKey", replacing any earlier
     * value.
     */
    private Key generateRandomKey() {
        final byte[] rand = new byte[16];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(rand);
        prefs.edit().putString("randomKey", Arrays.toString(rand)).apply();
        return new SecretKeySpec(rand, "AES");
    }

    /**
     * Receives the attestation result. A non-null token goes on to the server request. A null
     * token resets DATABASE_STATUS to 0 and posts a failure with code 2 and the
     * verification-failed message.
     */
    private void onSafetyNetToken(@Nullable final String jwsString) {
        if (jwsString != null) {
            requestOfflineDb(jwsString);
        } else {
            prefs.edit().putInt("DATABASE_STATUS", 0).apply();
            postStatus(false, 2, context.getString(R.string.app_verification_failed));
        }
    }

    /**
     * Sends the token with the fixed "kok" argument to makeDb asynchronously. HTTP 200 with status
     * 0 and offlinedb 1 stores the key and posts success code 1. Status 0 with any other offlinedb
     * value posts that value as the code; for example, offlinedb 3 gives postStatus(false, 3,
     * offlinedbmsg). A non-zero status posts code 2 with the server message, and any other HTTP
     * code posts code 2 with a generic message. Every failure also resets DATABASE_STATUS to 0.
     */
    private void requestOfflineDb(final String jwsString) {
        final SafetyNetDetails details = new SafetyNetDetails(jwsString, "kok");
        api.makeDb(details).enqueue(new Callback<MakeDbResponse>() {
            @Override
            public void onResponse(Call<MakeDbResponse> call, Response<MakeDbResponse> response) {
                if (response.code() == 200) {
                    final MakeDbResponse makeDbResponse = response.body();
                    if (makeDbResponse.getStatus() == 0) {
                        if (makeDbResponse.getOfflineDb() == 1) {
                            // The Keystore path needs API 23, matching the @RequiresApi on
                            // encryptAndStore. That method posts its own success or failure, while
                            // the legacy branch posts success right after storing.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                encryptAndStore(makeDbResponse.getKey());
                            } else {
                                //Legacy mechanism for older devices.
                                storePasswordLegacy(makeDbResponse.getKey());
                                postStatus(true, 1, "");
                            }
                        } else {
                            postStatus(false, makeDbResponse.getOfflineDb(), makeDbResponse.getOfflineDbMsg());
                            prefs.edit().putInt("DATABASE_STATUS", 0).apply();
                        }
                    } else {
                        postStatus(false, 2, makeDbResponse.getMessage());
                        prefs.edit().putInt("DATABASE_STATUS", 0).apply();
                    }
                } else {
                    prefs.edit().putInt("DATABASE_STATUS", 0).apply();
                    postStatus(false, 2, context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(final Call<MakeDbResponse> call, final Throwable t) {
                t.printStackTrace();
                prefs.edit().putInt("DATABASE_STATUS", 0).apply();
                // Retrofit reports network and connection errors as IOException, so those get the
                // check-connection text and everything else gets the generic message.
                if (t instanceof IOException) {
                    postStatus(false, 2, context.getString(R.string.check_internet_connection));
                } else {
                    postStatus(false, 2, context.getString(R.string.something_went_wrong));
                }
            }
        });
    }

    /**
     * Single exit for every result: subscribers on the injected bus receive the success flag, the
     * code and the message.
     */
    private void postStatus(final boolean status, final int statusCode, final String message) {
        eventBus.post(new OfflineDbStatusEvent(status, statusCode, message));
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void encryptAndStore(@NonNull final String password) {
        try {
            final SecretKey key = createKeystoreKey();
            final Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/" +
                    KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // The cipher chooses a random IV on init. It is stored under "encryptedIv" because CBC
            // decryption with the same key needs that same IV.
            final byte[] iv = cipher.getIV();
            final String encryptedPassword = Base64.encodeToString(cipher.doFinal(password.getBytes("UTF-8")), Base64.DEFAULT);
            prefs.edit().putString("password", encryptedPassword).apply();
            prefs.edit().putString("encryptedIv", Base64.encodeToString(iv, Base64.DEFAULT)).apply();
            postStatus(true, 1, "");
        } catch (InvalidKeyException | IllegalBlockSizeException | BadPaddingException | UnsupportedEncodingException | NoSuchAlgorithmException | NoSuchPaddingException | NullPointerException e) {
            e.printStackTrace();
            prefs.edit().putInt("DATABASE_STATUS", 0).apply();
            postStatus(false, 2, context.getString(R.string.something_went_wrong));
        }
    }

    private void storePasswordLegacy(@NonNull final String password) {
        // Below API 23 the key goes through encrypt, which uses a new random key kept under
        // "randomKey". If encrypt fails it returns "", and that empty string is what gets stored.
        final String encryptedPassword = encrypt(password);
        prefs.edit().putString("password", encryptedPassword).apply();
    }

    public void startVerification(final Activity activity) {
        // The lambda forwards the attestation result, which may be null, to onSafetyNetToken.
        new SafetyNetHelper().requestAttestation(activity, jwsString -> onSafetyNetToken(jwsString));
    }

    /**
     * Event listener to check if dictionary is downloaded.
     *
     * @param dictionaryDownloaded event
     */
    @Subscribe
    public void dictionaryDownloaded(final DictionaryDownloadedEvent dictionaryDownloaded) {
        // Persists the ready or not-ready state first. Then it re-posts the outcome on the
        // injected bus with the version strings "sk1" and "sk2", so listeners there see the prefs
        // already updated in memory.
        setDatabaseReady(dictionaryDownloaded.success);
        eventBus.post(new DictionaryDownloadedEvent(dictionaryDownloaded.success, "sk1", "sk2"));

        // startDownload registered this object on the default bus. Unregistering after one event
        // means each later download must go through startDownload again to be heard.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void clearOfflineDb() {
        AppUtils.deleteDatabaseFiles(context, prefs);
    }

    public void startDownload(final Activity activity) {
        // Registration happens before the service starts so that its DictionaryDownloadedEvent
        // reaches dictionaryDownloaded. The isRegistered check avoids the exception EventBus
        // throws when an object registers twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        final SharedPreferences.Editor editor = prefs.edit();
        // 1 marks a download in progress until setDatabaseReady writes 2 or 0.
        editor.putInt("DATABASE_STATUS", 1);
        editor.apply();

        final Intent downloadService = new Intent(activity, DownloadDictionaryService.class);
        downloadService.putExtra("DATABASE_FILE_PATH_KEY",
                DatabaseHelper.resolveDatabaseDir(activity, prefs));
        activity.startService(downloadService);
    }

    /**
     * Encrypts text with a fresh key from generateRandomKey, using the provider's default
     * transformation for "AES", and returns the result as Base64. text.getBytes() uses the
     * platform default charset. On any listed exception it returns an empty string instead of
     * throwing.
     */
    public String encrypt(final String text) {
        String encryptedText = "";
        final Key key = generateRandomKey();
        try {
            final Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            final byte[] encrypted = cipher.doFinal(text.getBytes());
            encryptedText = Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (final InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException ex) {
            ex.printStackTrace();
        }
        return encryptedText;
    }

    public int getOfflineStatus() {
        return AppUtils.getDatabaseStatus(prefs);
    }

    public String getSearchOfflineOption() {
        // The saved choice applies only while DATABASE_STATUS is 2; otherwise the first label is
        // returned. For example, with search_offline set to 1, status 2 gives options[1] and
        // status 1 gives options[0].
        if (prefs.getInt("DATABASE_STATUS", 0) == 2) {
            return searchOfflineOptions[prefs.getInt("search_offline", 0)];
        }
        return searchOfflineOptions[0];
    }

    /**
     * Stores the index that getSearchOfflineOption later reads; callers must pass a position
     * within pref_search_offline_options.
     */
    public void setSearchOfflineOption(final int option) {
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("search_offline", option);
        editor.apply();
    }

    public void saveTextSize(final String key, final float size) {
        // Writes through the PrefsManager singleton, not through the injected prefs.
        PrefsManager.getInstance(context).setFloat(key, size);
    }

    public void setDatabaseReady(final boolean ready) {
        // Writes the status and both version keys in one editor so they are applied together. true
        // gives 2 with "sk1" and "sk2"; false gives 0 with empty strings.
        if (ready) {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("DATABASE_STATUS", 2);
            editor.putString("DCITIONARY_DB_VERSION", "sk1");
            editor.putString("DEFINITION_DB_VERSION", "sk2");
            editor.apply();
        } else {
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("DATABASE_STATUS", 0);
            editor.putString("DCITIONARY_DB_VERSION", "");
            editor.putString("DEFINITION_DB_VERSION", "");
            editor.apply();
        }
    }
}
