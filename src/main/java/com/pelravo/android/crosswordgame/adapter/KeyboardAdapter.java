/*
 * Drives an on-screen keyboard in a RecyclerView from a list of key strings whose last two slots
 * are special: the final one is drawn as a delete key and the one before it as a toggle labelled
 * ABC or 123. getItemViewType chooses the view type by position, onCreateViewHolder inflates the
 * matching layout and holder, and bindKey casts the holder back by the same position rule. Each
 * holder reports a tap by sending the string stored at its position in keys to the listener, so
 * the delete and toggle keys send whatever strings sit in those two slots.
 */
package com.pelravo.android.crosswordgame.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class KeyboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> keys;
    /**
     * Only changes the toggle's label: true shows ABC, false shows 123.
     */
    private boolean alphabetMode = false;
    private final Callback2<String> keyListener;

    public KeyboardAdapter(Callback2<String> keyListener, List<String> keyboard) {
        this.keys = keyboard;
        this.keyListener = keyListener;
    }

    private void bindKey(RecyclerView.ViewHolder holder, int pos) {

        // This cast relies on the same position rule as getItemViewType. For a list of 30 keys,
        // positions 0 to 27 are letters, 28 is the toggle and 29 is delete, which needs no text
        // and is skipped.
        if (pos < getItemCount() - 2) {
            ((LetterViewHolder)holder).keyView.setText(keys.get(pos));
        }
        else if (pos == getItemCount() - 2){
            ((ToggleKeyViewHolder)holder).keyView.setText(alphabetMode ? "ABC" : "123");
        }
    }

    public void updateKeys(List<String> keys, boolean alphaMode) {
        this.keys = keys;
        this.alphabetMode = alphaMode;
        // Keys and mode are both set before the redraw, so every rebound row sees the new pair.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return keys.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1)
            return 1;
        else if (position == getItemCount() - 2)
            return 2;
        else return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindKey(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            // Delete
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.delete_key_layout, parent, false);
            return new DeleteViewHolder(view);
        }
        else if (viewType == 2){
            // 123/ABC
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.crossword_keyboard_key, parent, false);
            return new ToggleKeyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.crossword_keyboard_key, parent, false);
        return new LetterViewHolder(view);

    }

    public class LetterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView keyView;

        public LetterViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.letter);
            keyView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            keyListener.onResult(keys.get(position));
        }
    }

    public class ToggleKeyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView keyView;

        public ToggleKeyViewHolder(View itemView) {
            super(itemView);
            keyView = itemView.findViewById(R.id.letter);
            keyView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            keyListener.onResult(keys.get(position));
        }
    }

    public class DeleteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public DeleteViewHolder(View itemView) {
            super(itemView);
            ImageView delete = itemView.findViewById(R.id.delete_iv);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            keyListener.onResult(keys.get(position));
        }
    }

}
