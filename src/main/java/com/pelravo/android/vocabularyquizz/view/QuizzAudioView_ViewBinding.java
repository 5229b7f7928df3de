/*
 * Wires QuizzAudioView's three view fields by looking up their ids in the source view, and fails
 * with the quoted field name if a required view is missing or of the wrong type. unbind nulls
 * those fields again.
 */
package com.pelravo.android.vocabularyquizz.view;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class QuizzAudioView_ViewBinding implements Unbinder {
  private QuizzAudioView target;

  public QuizzAudioView_ViewBinding(QuizzAudioView target, View source) {
    this.target = target;

    target.ll_que_pron = Utils.findRequiredView(source, R.id.ll_que_pron, "field 'll_que_pron'");
    target.ibPronQue = Utils.findRequiredViewAsType(source, R.id.ib_pronun_que, "field 'ibPronQue'", AppCompatImageButton.class);
    target.tvAnsIpa = Utils.findRequiredViewAsType(source, R.id.tv_que_ipa, "field 'tvAnsIpa'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizzAudioView target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_que_pron = null;
    target.ibPronQue = null;
    target.tvAnsIpa = null;
  }
}
