/*
 * Shows the home menu, a set of buttons that each open another screen, start an external action or
 * show a dialog. onCreateView inflates and binds the layout and keeps the host as a MainActivity.
 * onViewCreated hides some buttons by condition and routes their clicks to onClick, which switches
 * on the view id. In-app screens open through MainActivity.openFragment, and the others start
 * activities. userSession, read in onClick and onViewCreated, is set in BaseHomeFragment's
 * onCreate, which the fragment lifecycle runs before both.
 */
package com.pelravo.android.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.pelravo.android.Callback2;
import com.pelravo.android.MainActivity;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.audiorecording.AudioRecordingActivity;
import com.pelravo.android.browse.BrowseFragment;
import com.pelravo.android.favorites.FavoritesFragment;
import com.pelravo.android.forum.ForumActivity;
import com.pelravo.android.googletranslate.GoogleTranslateActivity;
import com.pelravo.android.history.HistoryFragment;
import com.pelravo.android.ourapps.OurAppsActivity;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.settings.AppSettingsActivity;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.VocabularyFragment;
import com.pelravo.dictionary.konkani.english.R;

public class MenuFragment extends BaseHomeFragment implements View.OnClickListener {

    @BindView(R.id.btn_account) View btnAccount;
    @BindView(R.id.btn_translate) View btnTranslate;
    @BindView(R.id.btn_favorite) View btnFavorite;
    @BindView(R.id.btn_vocab) View btnVocab;
    @BindView(R.id.btn_forum) View btnForum;
    @BindView(R.id.btn_settings) View btnSettings;
    @BindView(R.id.btn_history) View btnHistory;
    @BindView(R.id.btn_browse) View btnBrowse;
    @BindView(R.id.btn_record) View btnRecord;
    @BindView(R.id.btn_subscribe) View btnSub;
    @BindView(R.id.btn_share) View btnShare;
    @BindView(R.id.btn_apps) View btnApps;

    /**
     * Set in onCreateView by casting the host activity; the host must be a MainActivity.
     */
    MainActivity activity;

    public static Fragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_menu, container, false);
        bindButterKnife(v);
        // The cast throws ClassCastException under any other host activity, and onClick relies on
        // this field for openFragment.
        activity = (MainActivity) getActivity();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account:
                // The button acts only for signed-out users, who are sent to registration; for
                // logged-in users it does nothing.
                if (!userSession.isLoggedIn())
                    startActivity(new Intent(getContext(), RegistrationActivity.class));
                break;
            case R.id.btn_favorite:
                // This case and the history, browse and vocabulary cases swap fragments inside
                // MainActivity instead of starting a new activity.
                activity.openFragment(FavoritesFragment.newInstance());
                break;
            case R.id.btn_translate:
                GoogleTranslateActivity.start(getContext(), "");
                break;
            case R.id.btn_forum:
                ForumActivity.startForum(getContext(), null);
                break;
            case R.id.btn_settings:
                startActivity(new Intent(getContext(), AppSettingsActivity.class));
                break;
            case R.id.btn_history:
                activity.openFragment(HistoryFragment.newInstance());
                break;
            case R.id.btn_browse:
                activity.openFragment(BrowseFragment.newInstance());
                break;
            case R.id.btn_vocab:
                activity.openFragment(VocabularyFragment.newInstance());
                break;
            case R.id.btn_record:
                startActivity(new Intent(getContext(), AudioRecordingActivity.class));
                break;
            case R.id.btn_apps:
                OurAppsActivity.start(getActivity());
                break;
            case R.id.btn_share:
                shareApp();
                break;
            case R.id.btn_subscribe:
                // The dialog goes on the activity's fragment manager, so it is a top-level
                // fragment of the activity and not a child of this one.
                InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // the purchase result is not used here
                    }
                }).show(getActivity().getSupportFragmentManager(), null);
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The translate button is hidden when AppUtils reports no language chosen. Its listener is
        // still set below, but a view that is GONE receives no clicks.
        if (!AppUtils.isLanguageSelected()) btnTranslate.setVisibility(View.GONE);

        btnAccount.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnForum.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
        btnTranslate.setOnClickListener(this);
        btnVocab.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnBrowse.setOnClickListener(this);
        // These method references behave the same as passing this, because each one forwards to
        // onClick.
        btnShare.setOnClickListener(this::onClick);
        btnSub.setOnClickListener(this::onClick);
        btnApps.setOnClickListener(this::onClick);
        btnRecord.setOnClickListener(this);

        // The record button is visible only when getGid returns 7 and is hidden for every other
        // value, so its click case matters only then.
        btnRecord.setVisibility(userSession.getGid() == 7 ?
                View.VISIBLE: View.GONE);

    }

    /**
     * The shared text is the share_subject string, a newline and then the share_url string;
     * createChooser lets the user pick the receiving app under the send_to title.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_subject) + "\n" + getResources().getString(R.string.share_url));
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }
}
