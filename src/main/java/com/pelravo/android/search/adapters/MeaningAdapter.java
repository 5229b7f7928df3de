/*
 * Builds the translation rows for the meaning view and adds a per-row audio button. buildItems
 * groups translations under part-of-speech titles and turns each translation into a type-2
 * TranslationItem. Each item keeps the translated word as its secondary value and a language code.
 * On bind, the base class styles the text and sets up search-on-click. This class resets the audio
 * icon and shows the button only for type-2 rows whose language code passes the exclusion check.
 * Tapping it switches to the pressed icon and plays the word.
 */
package com.pelravo.android.search.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.api.model.Translation;
import com.pelravo.android.api.model.TranslationResult;
import com.pelravo.android.search.BaseSearchFragment;
import com.pelravo.android.search.SearchViewHolder;
import com.pelravo.android.search.items.ResultItem;
import com.pelravo.android.search.items.TranslationItem;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.util.StringUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class MeaningAdapter extends ResultAdapter<MeaningAdapter.MeaningViewHolder> {
    /**
     * showExtras is stored by the super constructor before it calls buildItems, so buildItems can
     * read it.
     */
    public MeaningAdapter(Context context, SearchResult result, BaseSearchFragment.SearchResultListener listener, String word, boolean showExtras) {
        super(context, result, listener, word, showExtras);
    }

    /**
     * Shows the pressed icon first and then asks AudioPlayer to speak the row's secondary text in
     * the given language. The button is passed along as well.
     */
    private void playAudio(final AppCompatImageButton refreshButton, String language, ResultItem item, View button) {
        AdUtils.setButtonIconAndTint(refreshButton, refreshButton.getContext(), R.drawable.ic_audio_pressed, AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.bodyText).data);
        AudioPlayer.playSayIt(refreshButton.getContext(), language, item.getSecondary(), refreshButton);
    }

    @Override
    public List<ResultItem> buildItems(SearchResult result) {
        ArrayList<TranslationResult> translationResults = result.getT();
        List<ResultItem> items = new ArrayList<>();
        if (translationResults == null || translationResults.size() <= 0) {
            items.add(new ResultItem(3, "No Match Found"));
            return items;
        }
        for (TranslationResult t : translationResults) {
            String pos = t.getPos();
            // A blank part of speech is shown under the title "others".
            if (StringUtils.isBlank(pos)) {
                pos = "others";
            }
            items.add(new ResultItem(3, pos));

            if (t.getTr() != null) {
                for (Translation translation : t.getTr()) {
                    // With showExtras on and a non-empty transliteration, "word" becomes
                    // "word\t[translit]".
                    String text = translation.toString();
                    // Extra details are appended in brackets when requested
                    if (showExtras) {
                        if (!TextUtils.isEmpty(translation.getTl()))
                            text += "\t[" + translation.getTl() + "]";
                    }
                    // The secondary value is the translated word, used both for audio and for the
                    // base adapter's search click. The language code decides whether the audio
                    // button appears.
                    TranslationItem item = new TranslationItem(2, text, translation.getTr(), translation.getId());
                    items.add(item);
                }
            }
        }
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(final MeaningViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final ResultItem item = holder.item;
        final AppCompatImageButton refreshButton = holder.audioButton;
        // Recycled holders may still show the pressed icon, so the default icon and tint are
        // restored on every bind.
        AdUtils.setButtonIconAndTint(refreshButton, getContext(), R.drawable.ic_audio_default, AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.bodyText).data);

        // Only type-2 rows are TranslationItems here, which keeps the cast below valid.
        if (item.getType() != 2) {
            refreshButton.setVisibility(View.GONE);
        } else {
            final String language = ((TranslationItem) item).getLanguageCode();
            // A substring check, so any code containing "ml", "pa" or "kok" hides the button.
            if (language.contains("ml") || language.contains("pa") || language.contains("kok")) {
                refreshButton.setVisibility(View.GONE);
            } else {
                refreshButton.setVisibility(View.VISIBLE);
                // A new listener replaces any earlier one on the recycled button, so it always
                // plays the row now bound.
                holder.audioButton.setOnClickListener(v -> playAudio(refreshButton, language, item, v));
            }
        }
    }

    @Override
    public MeaningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_meaning, parent, false);
        return new MeaningViewHolder(view);
    }

    /**
     * Inner class that adds the audio button to the base holder's text view.
     */
    public class MeaningViewHolder extends SearchViewHolder {
        public final AppCompatImageButton audioButton;

        public MeaningViewHolder(View view) {
            super(view);
            this.audioButton = view.findViewById(R.id.audioButton);
        }
    }
}
