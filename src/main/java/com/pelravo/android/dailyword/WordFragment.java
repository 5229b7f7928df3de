/*
 * Shows up to three daily words in a list, or an error message when there are none. onCreate
 * injects the WordRepository from the application's component. onViewCreated binds views and
 * strings, fetches the words and chooses between the list and the error text. The list adapter
 * reports its native ad loader back through onNativeAdLoaded, and onStop destroys that loader.
 */
package com.pelravo.android.dailyword;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ads.NativeAdListener;
import com.pelravo.android.ads.NativeAdLoader;
import com.pelravo.android.dailyword.store.DailyWordData;
import com.pelravo.android.util.NetworkState;
import com.pelravo.dictionary.konkani.english.R;

import java.util.List;

import javax.inject.Inject;

public class WordFragment extends RefreshableFragment implements NativeAdListener {

    @BindView(R.id.word_list)
    @SuppressLint("NonConstantResourceId")
    RecyclerView wordList;
    @BindView(R.id.error_message)
    @SuppressLint("NonConstantResourceId")
    TextView errorMessage;

    @BindString(R.string.no_internet_for_fetching_word)
    @SuppressLint("NonConstantResourceId")
    String noInternet;
    @BindString(R.string.no_word_found_error)
    @SuppressLint("NonConstantResourceId")
    String errorFindingWord;

    @Inject
    WordRepository wordRepository;

    private Unbinder unbinder;

    private NativeAdLoader adListener;

    public static WordFragment newInstance() {
        return new WordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated reads wordRepository, or that call
        // fails on a null repository.
        WordComponent component = ((PelravoApplication) getActivity().getApplication()).getDailyWordComponent();
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_word_list, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is set in onViewCreated, so this depends on that method having run for the
        // current view.
        unbinder.unbind();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onNativeAdLoaded(NativeAdLoader adHelper) {
        adListener = adHelper;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adListener != null) {
            // Only a loader already reported by the adapter is destroyed; before any ad callback
            // the field stays null.
            adListener.destroy();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the lookups below, because it fills errorMessage, wordList and
        // both strings.
        unbinder = ButterKnife.bind(this, view);
        List<DailyWordData> WordDataList = this.wordRepository.getWords(3);
        for (DailyWordData data : WordDataList) {
            String message = "word data is " + data.getMeaning();
        }

        if (WordDataList.size() == 0) {
            // An empty result shows the not-found text when the network is connected and the
            // no-internet text when it is not.
            if (NetworkState.isConnected())
                errorMessage.setText(errorFindingWord);
            else
                errorMessage.setText(noInternet);
            errorMessage.setVisibility(View.VISIBLE);
            wordList.setVisibility(View.GONE);
        } else {
            errorMessage.setVisibility(View.GONE);
            wordList.setVisibility(View.VISIBLE);
            wordList.setAdapter(new WordViewAdapter(this, WordDataList));
        }

    }

}
