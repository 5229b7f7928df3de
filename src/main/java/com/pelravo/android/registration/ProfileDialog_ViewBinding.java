/*
 * The Butter Knife binding for ProfileDialog. The constructor finds five views in the source view
 * by id and stores them in the dialog's fields. unbind clears them again.
 */
package com.pelravo.android.registration;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class ProfileDialog_ViewBinding implements Unbinder {
  private ProfileDialog target;

  public ProfileDialog_ViewBinding(ProfileDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another type, and names the field
    // in the message.
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // These two are looked up as plain Views, so any view type with these ids is accepted.
    target.tvSubscribe = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe'");
    target.tvFeedback = Utils.findRequiredView(source, R.id.tv_feedback, "field 'tvFeedback'");
  }

  @Override
  public void unbind() {
    ProfileDialog target = this.target;
    // unbind can run only once. It clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmail = null;
    target.tvName = null;
    target.tvLogout = null;
    target.tvSubscribe = null;
    target.tvFeedback = null;
  }
}
