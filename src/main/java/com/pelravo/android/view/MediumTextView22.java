/*
 * Text view colored from the medium_text_22 theme attribute and sized from the TEXT_SIZE_22sp
 * preference; it can be created in code or inflated.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class MediumTextView22 extends AppCompatTextView {

  public MediumTextView22(Context context) {
    super(context);
    applyTextColor(context);
    applyTextSize(context);
  }

  private void applyTextColor(Context context) {
    setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.medium_text_22).data);
  }

  /**
   * Stored and default values are pixels, so dividing by scaledDensity gives sp: a 22sp dimension
   * at scaledDensity 2 reads 44 px and is set as 22 sp.
   */
  private void applyTextSize(Context context) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP,
        PrefsManager.getInstance(context)
            .getFloat("TEXT_SIZE_22sp", getResources().getDimension(R.dimen.medium_text_size_22))
            / getResources().getDisplayMetrics().scaledDensity);
  }
  /**
   * Inflation constructor; applies the same color and size as the code-only constructor.
   */
  public MediumTextView22(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyTextColor(context);
    applyTextSize(context);
  }

}
