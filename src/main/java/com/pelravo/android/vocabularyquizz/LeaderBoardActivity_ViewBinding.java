/*
 * ButterKnife binding for LeaderBoardActivity: the constructor looks up each annotated view in
 * source by its id and assigns it to the matching field, and unbind clears those fields again.
 * findRequiredView fails with a message naming the field when an id is missing, and
 * findRequiredViewAsType also checks the view's class. A layout change that drops or retypes one
 * of these views therefore fails at bind time rather than later.
 */
package com.pelravo.android.vocabularyquizz;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.dictionary.konkani.english.R;

public class LeaderBoardActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; null here means the bindings were already released.
     */
    private LeaderBoardActivity target;

    /**
     * source is the view tree to search; ButterKnife.bind(activity) passes the window's decor
     * view.
     */
    public LeaderBoardActivity_ViewBinding(LeaderBoardActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.tabFilter = Utils.findRequiredViewAsType(source, R.id.tab_filter, "field 'tabFilter'", TabLayout.class);
        target.tabSubFilter = Utils.findRequiredViewAsType(source, R.id.tab_sub_filter, "field 'tabSubFilter'", TabLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.tvError = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'tvError'", TextView.class);
        // These plain View lookups skip the class check because the fields are declared as View.
        target.viewMain = Utils.findRequiredView(source, R.id.layout_main, "field 'viewMain'");
        target.viewPlay = Utils.findRequiredView(source, R.id.ll_play, "field 'viewPlay'");
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
        target.btnPlay = Utils.findRequiredViewAsType(source, R.id.btn_play, "field 'btnPlay'", TextView.class);
        target.viewLogin = Utils.findRequiredView(source, R.id.view_login, "field 'viewLogin'");
        target.viewUser = Utils.findRequiredView(source, R.id.view_user, "field 'viewUser'");
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
        target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Can run only once: the target is read and nulled first, so a second call throws instead of
     * touching a released activity. Afterwards every field set in the constructor is null, so the
     * activity must not use them again.
     */
    @Override
    public void unbind() {
        LeaderBoardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerView = null;
        target.tabs = null;
        target.tabFilter = null;
        target.tabSubFilter = null;
        target.progressBar = null;
        target.tvError = null;
        target.viewMain = null;
        target.viewPlay = null;
        target.tvLabel = null;
        target.btnPlay = null;
        target.viewLogin = null;
        target.viewUser = null;
        target.tvName = null;
        target.tvScore = null;
        target.tvRank = null;
        target.refreshLayout = null;
    }
}
