/*
 * Lists up to three daily quotes, or shows an error message when none are available, and manages a
 * native ad and an interstitial ad. onCreate injects the QuoteRepository from the application's
 * component, which must happen before onViewCreated reads it. QuoteAdapter reports its ad loader
 * back through onNativeAdLoaded, and onStop destroys the last one reported. A request code of 2
 * that returns RESULT_OK triggers the interstitial for non-premium users.
 */
package com.pelravo.android.dailyquote;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ads.NativeAdListener;
import com.pelravo.android.ads.NativeAdLoader;
import com.pelravo.android.dailyquote.model.DailyQuote;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

import javax.inject.Inject;

public class QuoteFragment extends RefreshableFragment implements NativeAdListener {

    @Inject
    QuoteRepository quoteRepository;

    private NativeAdLoader adLoader;

    public QuoteFragment() {
    }

    public static QuoteFragment newInstance() {
        return new QuoteFragment();
    }

    /**
     * Premium users never see the interstitial, and the load result is ignored.
     */
    private void promptForAds() {
        final PrefsManager prefs = PrefsManager.getInstance(getContext());
        if (!prefs.isPremiumUser()) {
            AdUtils.loadInterstitialAd(getActivity(), result -> {}, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                promptForAds();
            }
        }
    }

    /**
     * Only the most recent loader is kept, so onStop can destroy only that one.
     */
    @Override
    public void onNativeAdLoaded(NativeAdLoader loader) {
        adLoader = loader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PelravoApplication application = (PelravoApplication) getActivity().getApplication();
        application.getDailyQuoteComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_quote_list, container, false);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView theRecyclerView = view.findViewById(R.id.quote_list);
        TextView errorMessage = view.findViewById(R.id.error_message);
        final List<DailyQuote> quotes = quoteRepository.getQuotes(3);
        // A null or empty result takes its message from connectivity: if connected, the fetch
        // failed; otherwise there is no connection. The list is hidden in both cases.
        if (quotes == null || quotes.size() == 0) {
            if (NetworkState.isConnected()) {
                errorMessage.setText(getString(R.string.error_fetching_quotes));
            } else {
                errorMessage.setText(getString(R.string.no_internet_connection_found));
            }
            errorMessage.setVisibility(View.VISIBLE);
            theRecyclerView.setVisibility(View.GONE);
        } else {
            errorMessage.setVisibility(View.GONE);
            theRecyclerView.setVisibility(View.VISIBLE);
            // The adapter keeps this fragment as its ad listener and uses it to share quotes and
            // show dialogs.
            theRecyclerView.setAdapter(new QuoteAdapter(this, quotes));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Still null if the adapter's first ad callback has not arrived before the fragment stops.
        if (adLoader != null) {
            adLoader.destroy();
        }
    }
}
