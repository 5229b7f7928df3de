/*
 * Draws a grid of letter keys for the word guessing game and checks each tap against the current
 * word. A tapped key is marked highlighted. When the word contains that letter it is also enabled
 * and redraws green; otherwise it redraws red and the device may vibrate. Every accepted tap's
 * letter goes to the hosting fragment through Callback2. The host supplies the word with
 * setCurrentGuess and can freeze input with setEnabled.
 */
package com.pelravo.android.wordguess.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.wordguess.di.KeyItem;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.KeyboardViewHolder> {

    private final String tag = KeyboardAdapter.class.getSimpleName();

    /**
     * The fragment must itself implement Callback2<String>; the constructor casts it and throws
     * ClassCastException otherwise.
     */
    private final Callback2<String> listener;

    private List<KeyItem> guesses;
    private boolean enabled = true;

    private final int redColor;
    private final int greenColor;
    /**
     * Theme colour for untouched keys, resolved once in the constructor.
     */
    private final int quizButtonColor;

    private final Context context;
    private final PrefsManager settings;

    /**
     * Must be set through setCurrentGuess before the first tap, because onKeyPressed calls
     * toLowerCase on it.
     */
    private String guess;

    public KeyboardAdapter(Fragment fragment, List<KeyItem> guesses) {
        this.guesses = guesses;
        listener = (Callback2<String>) fragment;

        context = fragment.requireContext();

        redColor = context.getResources().getColor(R.color.red);
        greenColor = context.getResources().getColor(R.color.green);

        TypedValue value = AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.quizButton);

        quizButtonColor = value.data;

        settings = PrefsManager.getInstance(context);
    }


    private void onKeyPressed(int position) {
        if (enabled) {
            KeyItem item = guesses.get(position);
            item.setHighlighted(true);
            // Only the word is lowercased; the key is compared as stored. Example: with guess
            // "Mango", key "a" turns green, while key "z" turns red and may vibrate.
            if (guess.toLowerCase().contains(item.getKey())) {
                item.setEnabled(true);
            } else {
                vibrateOnError();
            }

            // The host is told about every accepted tap, right or wrong.
            listener.onResult(item.getKey());
            // Rebinds only this key so its new colour shows.
            notifyItemChanged(position);
        }
    }

    private void bindKey(KeyboardViewHolder holder, final int position) {
        KeyItem item = guesses.get(position);
        holder.letterView.setText(item.getKey());
        if (item.isHighlighted()) {
            // Answered keys keep their result colour and take no more taps.
            holder.letterView.setBackgroundColor(item.isEnabled() ? greenColor : redColor);
            holder.letterView.setClickable(false);
        } else {
            holder.letterView.setBackgroundColor(quizButtonColor);
            // set listener
            holder.letterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Made unclickable at once, so a second tap before the rebind cannot report
                    // the letter twice.
                    holder.letterView.setClickable(false);
                    onKeyPressed(position);
                }
            });
        }
    }

    private void vibrateOnError() {
        if (settings.isVibrate()) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // A 100 ms buzz, given only when the vibrate setting is on.
            vibrator.vibrate(100);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Replaces the whole key set and redraws every key.
     */
    public void setGuesses(List<KeyItem> guesses) {
        this.guesses = guesses;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(KeyboardViewHolder holder, final int position) {
        bindKey(holder, position);
    }

    @Override
    public int getItemCount() {
        return guesses.size();
    }

    @Override
    public KeyboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.keyboard_key, parent, false);
        return new KeyboardViewHolder(view);
    }

    public void logTotalTries(int tries) {
    }

    public void setCurrentGuess(String guess) {
        this.guess = guess;
    }

    public class KeyboardViewHolder extends RecyclerView.ViewHolder {

        private final TextView letterView;

        public KeyboardViewHolder(View itemView) {
            super(itemView);
            letterView = itemView.findViewById(R.id.letter);
        }
    }
}
