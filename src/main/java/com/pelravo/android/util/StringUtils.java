package com.pelravo.android.util;

public final class StringUtils {

    private StringUtils() {}

    public static boolean isBlank(CharSequence src) {
        // Null, empty or whitespace-only text all count as blank.
        return src == null || src.toString().trim().length() == 0;
    }

    public static boolean containsDevanagari(String s) {
        // The loop indexes by char over the whole string, so text after a surrogate pair is
        // still checked.
        for (int i = 0; i < s.length(); i++) {
            int codePoint = s.codePointAt(i);
            // Only code points from U+0900 to U+0960 match.
            if (codePoint >= 0x0900 && codePoint <= 0x0960) // Devanagari
                return true;
        }
        return false;
    }


}
