/*
 * Loads the four prefix strings into WordViewAdapter's fields from a context's resources. The view
 * constructor just passes on the view's context, and unbind has nothing to clear because no views
 * are held.
 */
package com.pelravo.android.dailyword;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import com.pelravo.dictionary.konkani.english.R;

public class WordViewAdapter_ViewBinding implements Unbinder {
  @Deprecated
  public WordViewAdapter_ViewBinding(WordViewAdapter target, View source) {
    this(target, source.getContext());
  }

  public WordViewAdapter_ViewBinding(WordViewAdapter target, Context context) {
    Resources res = context.getResources();
    target.exampleEnglishString = res.getString(R.string.example_english);
    target.exampleIndicString = res.getString(R.string.example_indic);
    target.dashString = res.getString(R.string.dash);
    target.dashIndicString = res.getString(R.string.dash_indic);
  }

  @Override
  public void unbind() {}
}
