/*
 * Fills WordFragment's view and string fields from an inflated view, and clears the view
 * references when unbound.
 */
package com.pelravo.android.dailyword;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class WordFragment_ViewBinding implements Unbinder {
  private WordFragment target;

  public WordFragment_ViewBinding(WordFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes these lookups throw, with the field named in the
    // message.
    target.wordList = Utils.findRequiredViewAsType(source, R.id.word_list, "field 'wordList'", RecyclerView.class);
    target.errorMessage = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'errorMessage'", TextView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.noInternet = res.getString(R.string.no_internet_for_fetching_word);
    target.errorFindingWord = res.getString(R.string.no_word_found_error);
  }

  @Override
  public void unbind() {
    WordFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    // Only the two view fields are nulled; the strings stay set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wordList = null;
    target.errorMessage = null;
  }
}
