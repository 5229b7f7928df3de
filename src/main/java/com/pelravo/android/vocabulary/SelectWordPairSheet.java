/*
 * Shows the translations in a SearchResult as a two-column staggered grid in a bottom sheet and
 * lets the user pick one for the source word. TranslationAdapter reports a tap through
 * onTranslationSelected, which stores the word and enables the continue button. Pressing continue
 * passes the stored word to the callback and dismisses the sheet. The result and word are also
 * written into the arguments bundle, so onCreate can read them back after recreation; the callback
 * lives only in a field.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.Callback2;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.vocabulary.adapter.TranslationAdapter;
import com.pelravo.dictionary.konkani.english.R;

public class SelectWordPairSheet extends BottomSheetDialogFragment
        implements View.OnClickListener, TranslationAdapter.TranslationListener {

    private SearchResult searchResult;
    private String sourceWord;
    /**
     * Stays null until the adapter reports a pick; onClick refuses to continue while it is null or
     * empty.
     */
    private String selectedWord;
    private Callback2<String> resultCallback;
    private TextView sourceText;
    private View continueButton;

    /**
     * The empty constructor is used when the system recreates the sheet: onCreate takes the result
     * and the word back from the arguments, and the callback stays null, so nothing is reported.
     */
    public SelectWordPairSheet() {}

    /**
     * Fields are set directly for immediate use and copied into the arguments, which onCreate then
     * reads back over the same fields.
     */
    public SelectWordPairSheet(SearchResult searchResult, String sourceWord, Callback2<String> resultCallback) {
        this.searchResult = searchResult;
        this.sourceWord = sourceWord;
        this.resultCallback = resultCallback;
        Bundle args = new Bundle();
        args.putSerializable("result", searchResult);
        args.putString("word", sourceWord);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the empty constructor and no arguments set, searchResult and sourceWord stay null.
        if (getArguments() != null) {
            searchResult = (SearchResult) getArguments().getSerializable("result");
            sourceWord = getArguments().getString("word");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_select_word_pair, null);
        sourceText = view.findViewById(R.id.tv_source);

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        continueButton = view.findViewById(R.id.btn_continue);
        // Passing this as the listener is what routes a tapped translation to
        // onTranslationSelected.
        TranslationAdapter translationAdapter = new TranslationAdapter(this, searchResult);
        // Two spans laid out vertically, so translations of different heights pack into two
        // columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(translationAdapter);
        return view;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty covers both null and "", so a tap before any pick only shows the
        // toast.
        if (TextUtils.isEmpty(selectedWord)) {
            Toast.makeText(getContext(), "Please select a word", Toast.LENGTH_SHORT).show();
            return;
        }
        // After recreation the callback is null, so the pick is dropped and the sheet just closes.
        if (resultCallback != null) resultCallback.onResult(selectedWord);
        dismiss();
    }

    @Override
    public void onTranslationSelected(String word) {
        selectedWord = word;
        // Enabling here pairs with the disable in onViewCreated, so continue works only after a
        // pick.
        continueButton.setEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sourceText was looked up in onCreateView, which runs before this method, so it is
        // non-null here.
        sourceText.setText("Choose the preferred translation for \"" + sourceWord + "\"");
        continueButton.setOnClickListener(this);
        continueButton.setEnabled(false);

    }
}
