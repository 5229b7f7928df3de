/*
 * Applies the bundled regular.ttf font to text: getTypeface loads it from assets on first use and
 * caches it in a static field, and applyFont wraps a string in a span that sets that typeface for
 * both measuring and drawing.
 */
package com.pelravo.android.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class FontUtils {

    private static Typeface typeface;

    public static Typeface getTypeface(Context context) {
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "regular.ttf");
        return typeface;
    }

    public static SpannableString applyFont(Context context, String text) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole string; SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at
        // either end does not take the font.
        spannableString.setSpan(new FontSpan(context), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static class FontSpan extends MetricAffectingSpan {

        private final Typeface typeface;

        public FontSpan(Context context) {
            typeface = getTypeface(context);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setTypeface(typeface);
            ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            // Measuring must use the same typeface and flags as drawing, or measured widths would
            // not match the drawn glyphs.
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
