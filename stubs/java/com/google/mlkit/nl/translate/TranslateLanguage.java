// Stand-in for ML Kit's TranslateLanguage (not served here): language tags of the on-device
// translator. fromLanguageTag answers null for a tag the translator does not know, as the real one
// does; the stand-in knows a few of the real tags.
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.List;

public final class TranslateLanguage {
    public static final String ENGLISH = "en";
    public static final String HINDI = "hi";
    public static final String MARATHI = "mr";
    public static final String GUJARATI = "gu";
    public static final String KANNADA = "kn";
    public static final String BENGALI = "bn";
    public static final String TAMIL = "ta";
    public static final String TELUGU = "te";
    public static final String URDU = "ur";

    private static final List<String> ALL = Arrays.asList(
            ENGLISH, HINDI, MARATHI, GUJARATI, KANNADA, BENGALI, TAMIL, TELUGU, URDU);

    private TranslateLanguage() {
    }

    public static List<String> getAllLanguages() {
        return ALL;
    }

    public static String fromLanguageTag(String languageTag) {
        return ALL.contains(languageTag) ? languageTag : null;
    }
}
