package com.pelravo.android.cameratranslate;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds text in which words are links: each word gets a TextLinkSpan, which looks the word up
 * when tapped, and a colour. Words are separated by a space, list items by a comma; a title is
 * bold and not clickable. The result goes to a TextView that uses LinkMovementMethod.
 */
public class ClickableTextBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /**
     * Appends the text with the given spans over all of it.
     */
    public ClickableTextBuilder append(CharSequence text, Object... spans) {
        int start = builder.length();
        builder.append(text);
        for (Object span : spans) {
            builder.setSpan(span, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    private void appendLink(String word, int color) {
        append(word, new TextLinkSpan(word, false), new ForegroundColorSpan(color));
    }

    public ClickableTextBuilder appendWord(String word, Context context, int color) {
        appendLink(word, color);
        builder.append(" ");
        return this;
    }

    public ClickableTextBuilder appendWordLine(String word, Context context, int color) {
        appendLink(word, color);
        builder.append("\n");
        return this;
    }

    public ClickableTextBuilder appendLineBreak() {
        builder.append("\n");
        return this;
    }

    public ClickableTextBuilder appendTitle(String title, Context context, int color) {
        return append(title, new StyleSpan(Typeface.BOLD), new ForegroundColorSpan(color));
    }

    public ClickableTextBuilder appendItem(String item, Context context, int color) {
        appendLink(item, color);
        builder.append(", ");
        return this;
    }

    public ClickableTextBuilder appendLastItem(String item, Context context, int color) {
        appendLink(item, color);
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
