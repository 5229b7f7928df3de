/*
 * A compound view that inflates the card layout into itself and shows a word and its meaning,
 * separated by a colon view. The starting text comes from XML attributes read in the constructor.
 * setWord and setMeaning later replace the text, redraw the card and request a new layout.
 */
package com.pelravo.android.dailyword;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelravo.android.ResourceIds;
import com.pelravo.dictionary.konkani.english.R;

public class WordCard extends LinearLayout {

    private String word;
    private String meaning;
    TextView wordView;
    TextView meaningView;
    TextView colonView;


    public WordCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 1 of the attribute set becomes the word and index 0 the meaning. The finally block
        // returns the TypedArray even if reading fails.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, ResourceIds.attrIdsSecondary, 0, 0);

        try {
            word = ta.getString(1);
            meaning = ta.getString(0);
        } finally {
            ta.recycle();
        }

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout (true) makes the card the parent, so the child lookups below
        // search the inflated card.
        View itemView = inflater.inflate(R.layout.card_word,this,true);

        wordView = itemView.findViewById(R.id.word);
        meaningView = itemView.findViewById(R.id.meaning);
        colonView = itemView.findViewById(R.id.tv_colon);

        wordView.setText(word);
        meaningView.setText(meaning);
    }

    /**
     * An empty or null meaning hides the colon and clears the meaning text.
     */
    public void setMeaning(String meaning) {
        this.meaning = meaning;
        this.invalidate();
        meaningView.setText(this.meaning);
        if(!TextUtils.isEmpty(meaning))
            colonView.setVisibility(VISIBLE);
        else{
            colonView.setVisibility(GONE);
        }
        this.requestLayout();
    }

    public void setWord(String word){
        this.word = word;
        this.invalidate();
        wordView.setText(this.word);
        this.requestLayout();
    }
}
