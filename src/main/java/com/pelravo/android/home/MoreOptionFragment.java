/*
 * Shows a small options screen whose buttons open the leaderboard, share the app or open the apps
 * list. onCreateView inflates the layout, binds it with ButterKnife and only then attaches
 * listeners. Each click is routed by view id to onClick.
 */
package com.pelravo.android.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.ourapps.OurAppsActivity;
import com.pelravo.android.vocabularyquizz.LeaderBoardActivity;
import com.pelravo.dictionary.konkani.english.R;

public class MoreOptionFragment extends Fragment {

    /**
     * ButterKnife.bind writes these public fields in onCreateView, and they stay null before that.
     */
    @BindView(R.id.btn_leaderboard) public View btnLeaderboard;
    @BindView(R.id.btn_share) public View btnShare;
    @BindView(R.id.btn_premium) public View btnPremium;
    @BindView(R.id.btn_apps) public View btnApps;


    /**
     * Must run after ButterKnife.bind, because it dereferences the bound fields.
     */
    private void setupClickListeners(View view) {
        btnLeaderboard.setOnClickListener(this::onClick);
        btnPremium.setOnClickListener(this::onClick);
        btnShare.setOnClickListener(this::onClick);
        btnApps.setOnClickListener(this::onClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_option, container, false);
        ButterKnife.bind(this, view);
        setupClickListeners(view);
        return view;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_leaderboard:
                LeaderBoardActivity.start(getActivity());
                break;
            case R.id.btn_share:
                shareApp();
                break;
            case R.id.btn_apps:
                startActivity(new Intent(getContext(), OurAppsActivity.class));
                break;
        }
    }

    public void shareApp() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The message is share_subject, a newline, then a store listing address that ends with the
        // package name read from the host activity when the share happens.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getText(R.string.share_subject) + "\n" +
                "http://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.send_to)));
    }
}
