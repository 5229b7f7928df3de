/*
 * Lists selectable languages in a RecyclerView, showing each name on a colored badge next to its
 * code. The entry whose name matches the stored language preference is marked with a check icon.
 * The preference is read once when the adapter is built, so a new choice shows only after a new
 * adapter is created. Tapping a row's code text reports that language's name through the callback.
 */
package com.pelravo.android.search.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.search.items.LanguageItem;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    private final List<LanguageItem> languages;
    /**
     * Read once from the "pelravo_cfg" preferences under "whichLanguage", with "kok" as the
     * default when nothing is stored.
     */
    private final String selectedLanguage;
    private final Callback2<String> listener;

    public LanguageAdapter(Context context, List<LanguageItem> languages, Callback2<String> listener) {
        this.languages = languages;
        this.selectedLanguage = context.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).getString("whichLanguage", "kok");
        this.listener = listener;
    }

    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_rv_item, parent, false));
    }

    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        LanguageItem l = languages.get(position);
        holder.flavourText.setText(l.getName());
        holder.languageText.setText(l.getCode());
        ((GradientDrawable) holder.flavourText.getBackground()).setColor(Color.parseColor(l.getColor()));
        // The match is made against the name, not the code. The name is also the value passed to
        // the callback on a click.
        if (l.getName().equals(selectedLanguage)) {
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        return languages.size();
    }

    /**
     * Declared as an inner, non-static class so the click handler can reach the adapter's list and
     * callback.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView flavourText;
        private final TextView languageText;
        private final ImageView checkIcon;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            flavourText = itemView.findViewById(R.id.flavour);
            languageText = itemView.findViewById(R.id.language);
            checkIcon = itemView.findViewById(R.id.check);
            // Only the code text takes clicks, so taps on the badge or the check icon do nothing.
            languageText.setOnClickListener(this);
        }

        public void onClick(View v) {
            listener.onResult(languages.get(getAdapterPosition()).getName());
        }
    }
}
