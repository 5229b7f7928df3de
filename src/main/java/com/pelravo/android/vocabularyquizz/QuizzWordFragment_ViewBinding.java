/*
 * Looks up each of QuizzWordFragment's views by id under the given root and stores it in the
 * matching fragment field, then nulls all those fields on unbind. A required lookup fails with an
 * exception naming the field if the id is missing, so the layout and the fields must stay in step.
 * unbind can run only once, because it clears target and a second call finds it null.
 */
package com.pelravo.android.vocabularyquizz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

/**
 * ButterKnife view binding for {@link QuizzWordFragment}.
 */
public class QuizzWordFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    private QuizzWordFragment target;

    public QuizzWordFragment_ViewBinding(QuizzWordFragment target, View root) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(root, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // The two pronunciation layouts are bound as plain View with no cast, so any view type
        // with these ids is accepted.
        target.layoutQuePron = Utils.findRequiredView(root, R.id.ll_que_pron, "field 'layoutQuePron'");
        target.layoutAnsPron = Utils.findRequiredView(root, R.id.ll_ans_pron, "field 'layoutAnsPron'");
        target.tvQue = Utils.findRequiredViewAsType(root, R.id.tv_que, "field 'tvQue'", TextView.class);
        target.ivImage = Utils.findRequiredViewAsType(root, R.id.iv_image, "field 'ivImage'", ImageView.class);
        target.tvQueIpa = Utils.findRequiredViewAsType(root, R.id.tv_que_ipa, "field 'tvQueIpa'", TextView.class);
        target.tvAnsIpa = Utils.findRequiredViewAsType(root, R.id.tv_ans_ipa, "field 'tvAnsIpa'", TextView.class);
        target.tvAns = Utils.findRequiredViewAsType(root, R.id.tv_ans, "field 'tvAns'", TextView.class);
        // Typed as ImageView, which an image button with this id also satisfies.
        target.ibNext = Utils.findRequiredViewAsType(root, R.id.ib_next, "field 'ibNext'", ImageView.class);
        target.ibPronunAns = Utils.findRequiredViewAsType(root, R.id.ib_pronun_ans, "field 'ibPronunAns'", AppCompatImageButton.class);
        target.ibPronunQue = Utils.findRequiredViewAsType(root, R.id.ib_pronun_que, "field 'ibPronunQue'", AppCompatImageButton.class);
    }

    @Override
    public void unbind() {
        QuizzWordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the fragment drop references to the destroyed view hierarchy.
        target.tvTitle = null;
        target.layoutQuePron = null;
        target.layoutAnsPron = null;
        target.tvQue = null;
        target.ivImage = null;
        target.tvQueIpa = null;
        target.tvAnsIpa = null;
        target.tvAns = null;
        target.ibNext = null;
        target.ibPronunAns = null;
        target.ibPronunQue = null;
    }
}
