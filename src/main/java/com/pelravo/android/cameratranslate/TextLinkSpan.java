/*
 * Clickable span holding one string: a tap looks it up through AppUtils.searchWord with the
 * current network availability and the fixed argument "img", and the underline follows the
 * constructor flag.
 */
package com.pelravo.android.cameratranslate;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelravo.android.util.AppUtils;

public class TextLinkSpan extends ClickableSpan {

    final String text;
    private final boolean underlined;

    public TextLinkSpan(String text, boolean underlined) {
        this.text = text;
        this.underlined = underlined;
    }

    @Override
    public void onClick(View view) {
        AppUtils.searchWord(view.getContext(), text, AppUtils.isNetworkAvailable(view.getContext()), "img");
    }

    /**
     * No super call, so ClickableSpan's link colour is not applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(underlined);
    }
}
