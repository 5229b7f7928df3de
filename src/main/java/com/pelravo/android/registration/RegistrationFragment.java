/*
 * A base fragment for registration screens. It holds an injected RegistrationController and adds
 * helpers to hide the keyboard and to show linked HTML text.
 */
package com.pelravo.android.registration;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelravo.android.util.AdUtils;

import javax.inject.Inject;

public class RegistrationFragment extends Fragment {
  /**
   * Package-private so the injector in this package can assign it directly.
   */
  @Inject
  RegistrationController repository;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  public void hideKeyboard() {
    AdUtils.hideKeyboard(getActivity());
  }

  /**
   * Html.fromHtml turns the string's markup into styled text, and LinkMovementMethod makes its
   * links respond to taps.
   */
  protected void setLinkedHtml(TextView view, int strResId) {
    view.setText(Html.fromHtml(getString(strResId)));
    view.setClickable(true);
    view.setMovementMethod(LinkMovementMethod.getInstance());
  }
}
