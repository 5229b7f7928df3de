/*
 * Text view colored from the large_text_26 theme attribute and sized from the TEXT_SIZE_26sp
 * preference, falling back to the large_text_size_26 dimension.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class LargeTextView26 extends AppCompatTextView {
  public LargeTextView26(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyTextColor(context);
    applyTextSize(context);
  }

  private void applyTextColor(Context context) {
    setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.large_text_26).data);
  }

  /**
   * Stored and default values are pixels, so dividing by scaledDensity gives sp: a 26sp dimension
   * at scaledDensity 1.5 reads 39 px and is set as 26 sp.
   */
  private void applyTextSize(Context context) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP,
        PrefsManager.getInstance(context)
            .getFloat("TEXT_SIZE_26sp", getResources().getDimension(R.dimen.large_text_size_26))
            / getResources().getDisplayMetrics().scaledDensity);
  }

}
