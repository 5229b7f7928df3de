/*
 * Text view that plays a click sound before running whatever click listener is set on it.
 * setOnClickListener wraps the caller's listener so the sound comes first. The MediaPlayer holding
 * the sound is created in the constructor, released when the view leaves the window and created
 * again when it returns.
 */
package com.pelravo.android.vocabularyquizz;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;

import com.pelravo.android.view.SmallTextView20;
import com.pelravo.dictionary.konkani.english.R;

public class OptionButton extends SmallTextView20 implements View.OnClickListener {

    public OptionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadClickSound();
    }

    private void loadClickSound() {
        // MediaPlayer.create returns null when it cannot prepare the resource; the catch in
        // onClick covers that case.
        clickSound = MediaPlayer.create(context, R.raw.click);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (clickSound == null) {
            loadClickSound();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releasing and nulling lets onAttachedToWindow see that a new player is needed.
        if (clickSound != null) {
            clickSound.release();
            clickSound = null;
        }
    }

    private final Context context;
    MediaPlayer clickSound;

    @Override
    public void onClick(View v) {
        // Any failure is printed and swallowed, so the wrapped listener still runs.
        try {
            clickSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        // A null listener clears the click handling without installing the sound wrapper.
        if (l == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OptionButton.this.onClick(v);
                l.onClick(v);
            }
        });
    }
}
