/*
 * Text view colored from the caption_text_16 theme attribute and sized from the TEXT_SIZE_16sp
 * preference, falling back to the caption_text_size_16 dimension.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class CaptionTextView16 extends AppCompatTextView {
  public CaptionTextView16(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyTextColor(context);
    applyTextSize(context);
  }

  private void applyTextColor(Context context) {
    setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.caption_text_16).data);
  }

  /**
   * Stored and default values are pixels, so dividing by scaledDensity gives sp: a 16sp dimension
   * at scaledDensity 3 reads 48 px and is set as 16 sp.
   */
  protected void applyTextSize(Context context) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP,
        PrefsManager.getInstance(context)
            .getFloat("TEXT_SIZE_16sp", getResources().getDimension(R.dimen.caption_text_size_16))
            / getResources().getDisplayMetrics().scaledDensity);
  }

}
