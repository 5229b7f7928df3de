/*
 * A bottom sheet for adding the searched words to one of the user's vocabulary lists. The
 * constructors put the words and an optional SearchResult into the fragment arguments, and
 * onCreate reads them back and injects the repository. When the device is online and the user is
 * logged in, setupList builds an AddWordAdapter over the words. The adapter calls back into
 * onAddRequested, onError and showEmptyState. Picking a list opens SelectWordPairSheet, which
 * passes the chosen text to saveWordToList, and the create button opens CreateListDialog. The
 * adapter's bus registration follows onResume and onPause, and the repository cache is off from
 * onStart until onStop.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.vocabulary.adapter.AddWordAdapter;
import com.pelravo.android.vocabulary.model.PostWordMulti;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

public class AddWordFragment extends BottomSheetDialogFragment implements View.OnClickListener,
        AddWordAdapter.AddWordListener {

    private static final String TAG = AddWordFragment.class.getSimpleName();

    @Inject
    VocabularyRepository repository;

    private TextView emptyText;
    private RecyclerView recyclerView;
    private View createButton;
    private ArrayList<String> queries = new ArrayList<>();
    private SearchResult searchResult;
    private AddWordAdapter adapter;


    /**
     * Called from CreateListDialog.onDismiss with its listName, which is null unless a non-empty
     * name was submitted and no failure event followed. The adapter is null when setupList skipped
     * creating it (offline or logged out), so both values are checked.
     */
    private void applyQuery(String name) {
        if (name != null && adapter != null) {
            adapter.markAddedName(name);
            adapter.registerBus();
        }
    }


    /**
     * Result of the login confirm dialog: the sheet closes whatever the answer, and only a true
     * answer goes on to the registration screen.
     */
    private void handleLoginResult(Boolean aBoolean) {
        dismiss();

        if (aBoolean) {
            openRegistration();
        }
    }

    /**
     * The adapter is told the chosen text before the repository call. The adapter is always set
     * here, because this path starts from the adapter's own onAddRequested callback.
     */
    private void saveWordToList(String listRef, int listType, String listName, String searchText) {
        adapter.setSearchText(searchText);
        repository.addWordMulti(listRef, listType,
                new PostWordMulti(listName, searchText));
    }


    /**
     * A logged-out user gets the login prompt instead of the dialog. Otherwise the dialog receives
     * the same queries list as its words, and applyQuery as the callback it fires on dismiss.
     */
    private void onCreateClicked() {
        if (!repository.isLoggedIn()) {
            showLoginPrompt();
        } else {
            new CreateListDialog(queries, this::applyQuery)
                    .show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /**
     * The context is null once the fragment is detached, so the activity start is skipped then,
     * but the sheet is still dismissed.
     */
    private void openRegistration() {
        if (getContext() != null) {
            startActivity(new Intent(getContext(), RegistrationActivity.class));
        }

        dismiss();

    }

    private void setupEmptyHook() {


    }


    private void showLoginPrompt() {
        AdUtils.showConfirmDialog(getActivity(),
                getString(R.string.log_in),
                getString(R.string.log_in_for_list),
                getString(R.string.log_in),
                this::handleLoginResult);
    }

    /**
     * The adapter is created only when the device is online and the user is logged in. In every
     * other case the recycler stays without an adapter, but the create button still gets its
     * listener.
     */
    private void setupList() {

        if (!AppUtils.isNetworkAvailable(getContext())) {

            Toast.makeText(getContext(), "Device is offline!", Toast.LENGTH_SHORT)
                    .show();
        } else {

            if (repository.isLoggedIn()) {

                adapter = new AddWordAdapter(getContext(), this, repository,
                        0, queries);
                recyclerView.setAdapter(adapter);

            } else {

                showLoginPrompt();
            }
        }

        setupEmptyHook();
        createButton.setOnClickListener(this);
    }


    /**
     * Adapter errors are shown in the empty-state text in place of the list.
     */
    @Override
    public void onError(String message) {
        showEmptyState(false, message);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The words and the result are kept in the arguments, so a recreated sheet still has them.
        if (getArguments() != null) {
            queries = getArguments().getStringArrayList("queries");
            searchResult = (SearchResult) getArguments().getSerializable("result");
        }

        ((PelravoApplication) getActivity().getApplicationContext())
                .getVocabularyComponent()
                .injectAddWord(this);
    }


    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be looked up before setupList runs, because it uses recyclerView and
        // createButton.
        View view = inflater.inflate(R.layout.layout_add_word_fragment, null);
        createButton = view.findViewById(R.id.btn_create);
        recyclerView = view.findViewById(R.id.recycler);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        emptyText = view.findViewById(R.id.tv_empty);
        ImageButton closeButton = view.findViewById(R.id.ib_close);

        closeButton.setOnClickListener(this::onClick);
        setupList();
        return view;
    }


    /**
     * When hasItems is false, errorMessage replaces the list. When it is true, the text is hidden
     * and the list shown, and errorMessage is ignored.
     */
    @Override
    public void showEmptyState(boolean hasItems, String errorMessage) {
        if (!hasItems) {

            emptyText.setText(errorMessage);
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {

            emptyText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * searchResult is null when the sheet was built from a plain word list, so nothing can be
     * added. Otherwise SelectWordPairSheet picks the text, and the lambda keeps this list's ref,
     * type and name for saveWordToList.
     */
    @Override
    public void onAddRequested(String listRef, int listType, String listName) {
        if (searchResult == null) {
            Toast.makeText(getContext(), "Can't add to multilingual list!", Toast.LENGTH_SHORT)
                    .show();
        } else {

            SelectWordPairSheet sheet = new SelectWordPairSheet(searchResult, listName,
                    (searchText) -> saveWordToList(listRef, listType, listName, searchText));
            sheet.show(getParentFragmentManager(), null);
        }
    }

    /**
     * The bus is unregistered before super.onPause, mirroring the registration in onResume. The
     * adapter may be null if setupList never created it.
     */
    @Override
    public void onPause() {

        if (adapter != null) {
            adapter.unregisterBus();
        }

        super.onPause();
    }

    /**
     * Both buttons end here: the close button through a method reference, the create button
     * through this listener.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ib_close:
                dismiss();
                break;

            case R.id.btn_create:
                onCreateClicked();
                break;
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.registerBus();
        }
    }


    /**
     * The repository cache is switched off while the sheet is started, and onStop switches it back
     * on.
     */
    @Override
    public void onStart() {
        super.onStart();

        repository.setUseCache(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        repository.setUseCache(true);
    }


    /**
     * The FragmentManager needs this constructor to re-create the sheet. The fields are then
     * restored from the arguments in onCreate.
     */
    public AddWordFragment() {
    }

    /**
     * Only the words go into the arguments, so searchResult stays null and onAddRequested refuses
     * to add.
     */
    public AddWordFragment(ArrayList<String> queries) {
        this.queries = queries;
        Bundle args = new Bundle();
        args.putStringArrayList("queries", queries);
        setArguments(args);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The result's query becomes the single entry of queries. For example, a result whose query is
     * "word" gives ["word"]. Both the query and the result are saved in the arguments.
     */
    public AddWordFragment(SearchResult result) {
        queries.add(result.getQ().getQuery());
        this.searchResult = result;
        Bundle args = new Bundle();
        args.putStringArrayList("queries", queries);
        args.putSerializable("result", result);
        setArguments(args);
    }
}
