/*
 * Runs a SafetyNet attestation and reports the JWS string, or null, through a Callback2. It first
 * checks Play services, then attests using the stored Firebase token as the nonce and the API key
 * from resources.
 */
package com.pelravo.android.settings;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.pelravo.android.Callback2;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.io.UnsupportedEncodingException;

public class SafetyNetHelper {

    /**
     * Falls back to the platform default charset if UTF-8 is reported as unsupported; a null token
     * throws.
     */
    private byte[] toUtf8Bytes(String firebaseToken) {
        try{
            return firebaseToken.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return firebaseToken.getBytes();
        }
    }

    public void requestAttestation( final Activity activity, final Callback2<String> callback){

        // The second argument is the minimum Play services version accepted; any result other than
        // SUCCESS skips attestation.
        int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, 13000000);

        if (result == ConnectionResult.SUCCESS)
        {
            final String firebaseToken = PrefsManager.getInstance(activity.getApplicationContext()).getFirebaseToken();
            SafetyNetClient client = SafetyNet.getClient(activity);
            Task<SafetyNetApi.AttestationResponse> task = client.attest(toUtf8Bytes(firebaseToken),activity.getResources().getString(R.string.google_api_key));
            // The listeners are tied to the activity, so, per the Tasks API, they are dropped when
            // it stops, and the callback may then never run.
            task.addOnSuccessListener(activity, attestationResponse -> {
                // Communication with the service succeeded; pass on the JWS result.
                callback.onResult(attestationResponse.getJwsResult());

            }).addOnFailureListener(activity, e -> {  // An error occurred while communicating with the service.
                // Null is the single failure signal both for a failed call and for missing Play
                // services, so callers must check for it.
                callback.onResult(null);

                e.printStackTrace();
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                } else {
                    String message = "Error: " + e.getMessage();
                }
            });
        } else {
            callback.onResult(null);
            Toast.makeText(activity,"failed", Toast.LENGTH_SHORT).show();
        }
    }
}
