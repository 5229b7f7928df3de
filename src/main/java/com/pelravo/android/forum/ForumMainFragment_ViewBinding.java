/*
 * Connects ForumMainFragment's twelve @BindView fields to the views of its inflated layout and
 * clears them again. The constructor looks up each view by id with findRequiredViewAsType, which
 * throws if the view is missing or of another type and names the field in the message. unbind sets
 * all twelve fields to null and drops the target.
 */
package com.pelravo.android.forum;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

/**
 * A view binding for {@link ForumMainFragment}.
 */
public class ForumMainFragment_ViewBinding implements Unbinder {
  /**
   * The target of this view binding.
   */
  private ForumMainFragment target;

  /**
   * Binds the views of the specified {@code target} from {@code source}.
   */
  public ForumMainFragment_ViewBinding(ForumMainFragment target, View source) {
    this.target = target;

    // Each lookup pairs an id with the field type declared in ForumMainFragment. Changing a view's
    // type in the layout or in the fragment without changing the other makes this constructor
    // fail.
    target.btnEnForum = Utils.findRequiredViewAsType(source, R.id.btn_en_forum, "field 'btnEnForum'", CardView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
    target.tvTCount = Utils.findRequiredViewAsType(source, R.id.tv_topic_count, "field 'tvTCount'", TextView.class);
    target.tvTDate = Utils.findRequiredViewAsType(source, R.id.tv_topic_date, "field 'tvTDate'", TextView.class);
    target.btnHiForum = Utils.findRequiredViewAsType(source, R.id.btn_hi_forum, "field 'btnHiForum'", CardView.class);
    target.tvTitleHi = Utils.findRequiredViewAsType(source, R.id.tv_title_hi, "field 'tvTitleHi'", TextView.class);
    target.tvTopicHi = Utils.findRequiredViewAsType(source, R.id.tv_topic_hi, "field 'tvTopicHi'", TextView.class);
    target.tvTCountHi = Utils.findRequiredViewAsType(source, R.id.tv_topic_count_hi, "field 'tvTCountHi'", TextView.class);
    target.tvTDateHi = Utils.findRequiredViewAsType(source, R.id.tv_topic_date_hi, "field 'tvTDateHi'", TextView.class);
    target.ibTopicEn = Utils.findRequiredViewAsType(source, R.id.ib_topic_en, "field 'ibTopicEn'", ImageButton.class);
    target.ibTopicHi = Utils.findRequiredViewAsType(source, R.id.ib_topic_hi, "field 'ibTopicHi'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ForumMainFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing, because target was set to null
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so no code in ForumMainFragment may use them
    // until a new binding is made.
    target.btnEnForum = null;
    target.tvTitle = null;
    target.tvTopic = null;
    target.tvTCount = null;
    target.tvTDate = null;
    target.btnHiForum = null;
    target.tvTitleHi = null;
    target.tvTopicHi = null;
    target.tvTCountHi = null;
    target.tvTDateHi = null;
    target.ibTopicEn = null;
    target.ibTopicHi = null;
  }
}
