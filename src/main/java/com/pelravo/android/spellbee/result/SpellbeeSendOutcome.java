/*
 * Immutable result holder pairing a success flag and a message with a SpellBeeResponse; all three
 * are set once in the constructor and only read afterwards through the getters.
 */
package com.pelravo.android.spellbee.result;

import com.pelravo.android.spellbee.model.SpellBeeResponse;

public class SpellbeeSendOutcome {

    private final SpellBeeResponse response;
    private final String message;
    private final boolean success;

    public SpellbeeSendOutcome(boolean success, String message, SpellBeeResponse response) {
        this.success = success;
        this.message = message;
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public SpellBeeResponse getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return success;
    }
}
