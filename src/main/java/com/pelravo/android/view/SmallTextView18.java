/*
 * Text view colored from the small_text_18 theme attribute and sized from the TEXT_SIZE_18sp
 * preference, falling back to the small_text_size_18 dimension.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class SmallTextView18 extends AppCompatTextView {

  public SmallTextView18(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyTextColor(context);
    applyTextSize(context);
  }

  private void applyTextColor(Context context) {
    setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.small_text_18).data);
  }

  /**
   * Stored and default values are pixels, so dividing by scaledDensity gives sp: an 18sp dimension
   * at scaledDensity 2 reads 36 px and is set as 18 sp.
   */
  protected void applyTextSize(Context context) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP,
        PrefsManager.getInstance(context)
            .getFloat("TEXT_SIZE_18sp", getResources().getDimension(R.dimen.small_text_size_18))
            / getResources().getDisplayMetrics().scaledDensity);
  }

}
