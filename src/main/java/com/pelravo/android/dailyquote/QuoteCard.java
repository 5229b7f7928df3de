/*
 * Custom LinearLayout that inflates a single quote TextView, takes its starting text from a styled
 * attribute and later replaces it through setQuote.
 */
package com.pelravo.android.dailyquote;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravo.android.ResourceIds;
import com.pelravo.dictionary.konkani.english.R;

public class QuoteCard extends LinearLayout {

    TextView quoteView;

    private String text;
    private String author;

    public QuoteCard(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 1 of ResourceIds.attrIdsPrimary supplies the starting text. recycle sits in
        // finally so the TypedArray is returned even if reading it throws.
        TypedArray a =
                context.getTheme().obtainStyledAttributes(attrs, ResourceIds.attrIdsPrimary, 0, 0);
        try {
            text = a.getString(1);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.card_quote, this, true);
        quoteView = view.findViewById(R.id.quote);
        quoteView.setText(text);
    }

    /**
     * Set the quote shown on this card
     *
     * @param text   quote
     * @param author assigned to quote
     */
    public void setQuote(String text, String author) {
        this.text = text;
        this.author = author;
        invalidate();
        // For example, setQuote("Be kind", "Anon") shows "Be kind" - Anon, and a null argument
        // appears as the word null.
        quoteView.setText(String.format("\"%s\" - %s", this.text, this.author));
        requestLayout();
    }
}
