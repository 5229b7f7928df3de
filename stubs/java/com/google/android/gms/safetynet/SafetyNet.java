// Stand-in for Google Play services SafetyNet (com.google.android.gms.safetynet), which no registry
// here serves. Hands out a client whose attestation always fails (see SafetyNetClient).
package com.google.android.gms.safetynet;

import android.app.Activity;

public final class SafetyNet {

    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Activity activity) {
        return new SafetyNetClient();
    }
}
