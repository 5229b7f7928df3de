package com.pelravo.android.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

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

/**
 * Home menu whose buttons open fragments, activities or dialogs through a single click handler.
 */
public class MenuFragment extends BaseHomeFragment implements View.OnClickListener {

    @BindView View btnAccount;
    @BindView View btnTranslate;
    @BindView View btnFavorite;
    @BindView View btnVocab;
    @BindView View btnForum;
    @BindView View btnSettings;
    @BindView View btnHistory;
    @BindView View btnBrowse;
    @BindView View btnRecord;
    @BindView View btnSub;
    @BindView View btnShare;
    @BindView View btnApps;

    /**
     * Set in Z0 by casting the host activity; the host must be a MainActivity.
     */
    MainActivity activity;

    public static Fragment newInstance() {
        return new MenuFragment();
    }

    @Override
    public View Z0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_menu, container, false);
        ButterKnife.b(this, v);
        activity = (MainActivity) N();
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account:
                // Registration opens only for a logged-out user, so the button does nothing once
                // logged in.
                if (!userSession.isLoggedIn())
                    o2(new Intent(Y(), RegistrationActivity.class));
                break;
            case R.id.btn_favorite:
                activity.openFragment(FavoritesFragment.newInstance());
                break;
            case R.id.btn_translate:
                // Opens the translator with an empty starting text.
                GoogleTranslateActivity.start(Y(), "");
                break;
            case R.id.btn_forum:
                ForumActivity.startForum(Y(), null);
                break;
            case R.id.btn_settings:
                o2(new Intent(Y(), AppSettingsActivity.class));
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
                o2(new Intent(Y(), AudioRecordingActivity.class));
                break;
            case R.id.btn_apps:
                OurAppsActivity.start(N());
                break;
            case R.id.btn_share:
                shareApp();
                break;
            case R.id.btn_subscribe:
                // The dialog is shown on the activity's fragment manager, and its result is
                // ignored.
                InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean result) {
                        // the purchase result is not used here
                    }
                }).E2(N().e0(), null);
                break;
        }
    }

    @Override
    public void u1(View view, Bundle savedInstanceState) {
        super.u1(view, savedInstanceState);

        // Translate stays hidden unless a language has been selected. It keeps its listener even
        // when hidden.
        if (!AppUtils.isLanguageSelected()) btnTranslate.setVisibility(View.GONE);

        btnAccount.setOnClickListener(this);
        btnFavorite.setOnClickListener(this);
        btnForum.setOnClickListener(this);
        btnSettings.setOnClickListener(this);
        btnTranslate.setOnClickListener(this);
        btnVocab.setOnClickListener(this);
        btnHistory.setOnClickListener(this);
        btnBrowse.setOnClickListener(this);
        btnShare.setOnClickListener(this::onClick);
        btnSub.setOnClickListener(this::onClick);
        btnApps.setOnClickListener(this::onClick);
        btnRecord.setOnClickListener(this);

        // The record button is visible only when the session gid is exactly 7.
        btnRecord.setVisibility(userSession.getGid() == 7 ?
                View.VISIBLE: View.GONE);

    }

    /**
     * The share text is the subject, then a newline, then the share URL from resources.
     */
    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, n0().getText(R.string.share_subject) + "\n" + n0().getString(R.string.share_url));
        o2(Intent.createChooser(sendIntent, n0().getText(R.string.send_to)));
    }
}
