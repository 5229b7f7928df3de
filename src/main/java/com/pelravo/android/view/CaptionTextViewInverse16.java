/*
 * Text view colored from the caption_text_inverse_16 theme attribute and sized like
 * CaptionTextView16.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class CaptionTextViewInverse16 extends AppCompatTextView {
  public CaptionTextViewInverse16(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyTextColor(context);
    applyTextSize(context);
  }

  private void applyTextColor(Context context) {
    setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.caption_text_inverse_16).data);
  }

  /**
   * Reads the same TEXT_SIZE_16sp key as CaptionTextView16, so one stored pixel size drives both;
   * dividing by scaledDensity turns it into sp, e.g. 48 px at 3 gives 16 sp.
   */
  protected void applyTextSize(Context context) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP,
        PrefsManager.getInstance(context)
            .getFloat("TEXT_SIZE_16sp", getResources().getDimension(R.dimen.caption_text_size_16))
            / getResources().getDisplayMetrics().scaledDensity);
  }

}
