/*
 * Text view colored from the small_text_20 theme attribute and sized from the TEXT_SIZE_20sp
 * preference; BoxTextView builds on it.
 */
package com.pelravo.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

public class SmallTextView20 extends AppCompatTextView {

  public SmallTextView20(Context context, AttributeSet attrs) {
    super(context, attrs);
    applyTextColor(context);
    applyTextSize(context);
  }

  private void applyTextColor(Context context) {
    setTextColor(AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.small_text_20).data);
  }

  /**
   * Protected, and BoxTextView calls it again after this constructor. Stored and default values
   * are pixels, so dividing by scaledDensity gives sp: 40 px at scaledDensity 2 is set as 20 sp.
   */
  protected void applyTextSize(Context context) {
    setTextSize(TypedValue.COMPLEX_UNIT_SP,
        PrefsManager.getInstance(context)
            .getFloat("TEXT_SIZE_20sp", getResources().getDimension(R.dimen.small_text_size_20))
            / getResources().getDisplayMetrics().scaledDensity);
  }

}
