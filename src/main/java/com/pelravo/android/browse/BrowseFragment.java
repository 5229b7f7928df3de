/*
 * Shows three linked RecyclerView rows for browsing words between Konkani and English, where the
 * selection in each row drives the next. loadBrowse requests row 0. Each list event then installs
 * a new BrowseAdapter with its first word selected and requests the next row with that word, so
 * one load cascades from row 0 to row 2. A click on row 0 or 1 restarts the cascade from the
 * following row. The fragment is registered on the default EventBus only between onStart and
 * onStop, and the progress frame stays visible from the start of a load until a chain ends or a
 * page is added.
 */
package com.pelravo.android.browse;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.browse.adapter.BrowseAdapter;
import com.pelravo.android.browse.event.HistoryListEvent;
import com.pelravo.android.browse.event.SearchResultEvent;
import com.pelravo.android.browse.event.SuggestionListEvent;
import com.pelravo.android.browse.event.WordListEvent;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BrowseFragment extends RefreshableFragment implements View.OnClickListener, BrowseAdapter.ClickListener {

    private FrameLayout progressFrame;
    private LinearLayout resultLayout;
    private RecyclerView rvRow1, rvRow2, rvRow3;
    private ImageButton swapButton;
    private TextView sourceLabel, targetLabel, messageView;
    private BrowseAdapter adapter1, adapter2, adapter3;
    /**
     * These language codes are sent to the service. swapLanguages always keeps one of the pair as
     * "en", and the labels in loadBrowse rely on that.
     */
    private String sourceLang = "kok", targetLang = "en";

    @Inject
    BrowseController presenter;

    public static BrowseFragment newInstance() {
        BrowseFragment fragment = new BrowseFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BrowseFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    /**
     * Injecting here ensures presenter is set before onCreateView can use it through
     * refreshVisibility.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PelravoApplication) getActivity().getApplicationContext()).getAdsComponent().injectBrowseFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browse, container, false);

        rvRow1 = view.findViewById(R.id.rv_1);
        rvRow2 = view.findViewById(R.id.rv_2);
        rvRow3 = view.findViewById(R.id.rv_3);
        swapButton = view.findViewById(R.id.ib_swap);
        sourceLabel = view.findViewById(R.id.tv_src);
        targetLabel = view.findViewById(R.id.tv_tar);
        progressFrame = view.findViewById(R.id.frame_progress);
        messageView = view.findViewById(R.id.tv_message);
        resultLayout = view.findViewById(R.id.layout_result);

        refreshVisibility();
        return view;
    }


    /**
     * For example, kok/en becomes en/kok, and en/kok becomes kok/en. The browse then reloads from
     * row 0.
     */
    private void swapLanguages() {
        if (sourceLang.equals("en")){
            sourceLang = targetLang;
            targetLang = "en";
        } else{
            targetLang = sourceLang;
            sourceLang ="en";
        }

        loadBrowse();
    }

    /**
     * Only row 0 is requested here; rows 1 and 2 follow from the event handlers. accessType is 0
     * on every call in this class. Row 0 with an empty query asks for the first word list.
     */
    @SuppressLint("SetTextI18n")
    private void loadBrowse() {
        if (sourceLang.equals("en")) {
            sourceLabel.setText("English");
            targetLabel.setText("Konkani");
        } else {
            sourceLabel.setText("Konkani");
            targetLabel.setText("English");
        }

        presenter.fetchBrowse(sourceLang, targetLang, 0, 0, "", false);
        progressFrame.setVisibility(View.VISIBLE);
    }

    /**
     * Without a network, the result layout is hidden and no request is made. The swap listener is
     * attached only on the online path, so a refresh after reconnecting enables it.
     */
    private void refreshVisibility() {
        if (AppUtils.isNetworkAvailable(getContext())) {
            messageView.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
            loadBrowse();
            swapButton.setOnClickListener(this);
        } else {
            messageView.setText(getContext().getString(R.string.internet_msg));
            messageView.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * type is the row the click came from. A click on row 0 or 1 stores text as that adapter's
     * query, redraws that row and reloads the following row with it, which then cascades on. A
     * click on row 2 opens a search for the word instead.
     */
    @Override
    public void onItemClick(int type, String text) {

        String suggText = text + "-" + text.length();
        switch (type) {
            case 0:
                adapter1.query = text;
                adapter1.notifyDataSetChanged();
                presenter.fetchBrowse(sourceLang, targetLang, 0, 1, text, false);
                progressFrame.setVisibility(View.VISIBLE);
                break;
            case 1:
                adapter2.query = text;
                adapter2.notifyDataSetChanged();
                presenter.fetchBrowse(sourceLang, targetLang, 0, 2, text, false);
                progressFrame.setVisibility(View.VISIBLE);
                break;
            case 2:
                AppUtils.search(getContext(), text, "bd");
                break;
        }
    }

    @Subscribe
    public void onBrowseResult(WordListEvent event) {
        // A null or empty list clears this row and ends the chain. Rows 2 and 3 keep their previous
        // adapters.
        if (event == null || event.getWords() == null || event.getWords().isEmpty()) {
            rvRow1.setAdapter(null);
            progressFrame.setVisibility(View.GONE);
            return;
        }

        ArrayList<String> words = event.getWords();
        // The first word is the initial selection and the query for the next row.
        adapter1 = new BrowseAdapter(getActivity(), this, words, words.get(0), R.layout.layout_browse_row_1, sourceLang, targetLang);
        rvRow1.setAdapter(adapter1);
        // This chains to row 1 without touching the progress frame. The frame stays visible until
        // the history row or an empty result ends the chain.
        presenter.fetchBrowse(sourceLang, targetLang, 0, 1, words.get(0), false);
    }


    /**
     * Codes 0 and 1 hide the progress frame only when addItems returns true; otherwise they break
     * out with the frame still shown. Code 2 and any unknown code always hide it.
     */
    @Subscribe
    public void onBrowseUpdate(SearchResultEvent event) {
        // Each page goes to the row of its code only
        switch (event.getCode()) {
            case 0:
                if (adapter1 != null && adapter1.addItems(event.getWords())){
                    progressFrame.setVisibility(View.GONE);
                    return;
                }
                break;
            case 1:
                if (adapter2 != null && adapter2.addItems(event.getWords())){
                    progressFrame.setVisibility(View.GONE);
                    return;
                }
                break;

            case 2:
                if (adapter3 != null) {
                    adapter3.addItems(event.getWords());
                }

                progressFrame.setVisibility(View.GONE);

                break;
            default:
                progressFrame.setVisibility(View.GONE);
                break;

        }
    }

    @Subscribe
    public void onBrowseResult(SuggestionListEvent event) {
        if (event == null || event.getWords() == null || event.getWords().isEmpty()) {
            rvRow2.setAdapter(null);
            progressFrame.setVisibility(View.GONE);
            return;
        }

        ArrayList<String> words = event.getWords();

        // An empty list is handled like a null one above; the first suggestion seeds the history row.
        adapter2 = new BrowseAdapter(getActivity(), this, words, words.get(0), R.layout.layout_browse_row_2, sourceLang, targetLang);
        rvRow2.setAdapter(adapter2);
        // Chains on to the history row, using the first suggestion as its query.
        presenter.fetchBrowse(sourceLang, targetLang, 0, 2, words.get(0), false);
    }

    /**
     * This is the last link of the chain, so it hides the progress frame whether or not the list
     * is empty.
     */
    @Subscribe
    public void onBrowseResult(HistoryListEvent event) {

        if (event == null || event.getWords() == null || event.getWords().isEmpty()) {
            rvRow3.setAdapter(null);
        } else {
            ArrayList<String> words = event.getWords();
            adapter3 = new BrowseAdapter(getActivity(), this, words, words.get(0), R.layout.layout_browse_row_3, sourceLang, targetLang);
            rvRow3.setAdapter(adapter3);
        }

        progressFrame.setVisibility(View.GONE);
    }

    /**
     * Rotates the swap button and then reloads with the reversed language pair.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_swap:
                Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rorate_clockwise);
                swapButton.startAnimation(rotation);
                swapLanguages();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Registering here and unregistering in onStop limits event delivery to the started state.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void refresh() {
        refreshVisibility();
    }

}
