// Stand-in for SafetyNet's SafetyNetApi (not served here): only the attestation answer type.
// No attestation ever succeeds in this stand-in, so no AttestationResponse is ever made.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {

    abstract class AttestationResponse {
        public abstract String getJwsResult();
    }
}
