/*
 * Shows the logged-in user's own vocabulary lists, or a create prompt when no one is logged in,
 * and lets the user make a new list. refreshList picks one of the two states from
 * repository.isLoggedIn. openCreateDialog checks the network and the login first; only then does
 * it show a CreateListDialog, whose callback reloads the adapter. Login goes through a confirm
 * dialog and then RegistrationActivity, started with request code 103; onActivityResult refreshes
 * when that code returns RESULT_OK.
 */
package com.pelravo.android.vocabulary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.adapter.VocabListAdapter;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class PrivateListViewFragment extends FavoriteVocabFragment {

    private View rootView;
    private TextView createButton;

    public static PrivateListViewFragment newInstance() {
        PrivateListViewFragment fragment = new PrivateListViewFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recycler_private)
    RecyclerView recyclerPrivate;
    @BindView(R.id.tv_vm_private)
    View tvVMPrivate;
    VocabListAdapter adapter;


    private View newVocabView;
    private View myVocabLayout;

    /**
     * This runs after ButterKnife.bind, so tvVMPrivate is already set. The create prompt and the
     * create button both route to onClick.
     */
    private void initViews(View view) {

        recyclerPrivate = view.findViewById(R.id.recycler_private);

        tvVMPrivate.setOnClickListener(this::onClick);
        newVocabView = view.findViewById(R.id.new_vocab);
        myVocabLayout = view.findViewById(R.id.layout_my_vocab);
        createButton = view.findViewById(R.id.btn_create);
        newVocabView.setOnClickListener(this::onClick);
        createButton.setOnClickListener(this::onClick);

    }

    /**
     * This and showMyVocabList swap the two containers, so that exactly one of newVocabView and
     * myVocabLayout is visible.
     */
    private void showNewVocabButton() {
        myVocabLayout.setVisibility(View.GONE);
        newVocabView.setVisibility(View.VISIBLE);
    }

    private void showMyVocabList() {
        newVocabView.setVisibility(View.GONE);
        myVocabLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Called from onViewCreated and after a successful registration. When logged in, it starts a
     * load, sizes the grid from the current item count, attaches the adapter and shows the list
     * container. When logged out, only the create prompt is shown.
     */
    private void refreshList() {
        if (repository.isLoggedIn()) {
            adapter.loadMore();
            setGridLayout(recyclerPrivate, adapter.getItemCount(), 2);
            recyclerPrivate.setAdapter(adapter);
            showMyVocabList();
        } else {
            showNewVocabButton();
        }

    }

    /**
     * This is CreateListDialog's callback. Cache use is turned off before any reload, and it stays
     * off even when list is null and no reload happens.
     */
    private void onDataLoaded(String list) {
        repository.setUseCache(false);
        if (list != null)
            adapter.loadMore();
    }

    /**
     * Both the create prompt and the create button open the create dialog; the header goes to the
     * hub, which opens all own lists.
     */
    private void onClick(View v) {

        int id = v.getId();
        if (id == R.id.new_vocab || id == R.id.btn_create) {
            openCreateDialog();
        } else if (id == R.id.login) {
            openRegistration();
        } else if (id == R.id.tv_vm_private) {
            ((VocabularyFragment) getParentFragment()).onClick(v);
        }
    }

    /**
     * The checks run in order: offline shows a toast and stops, logged out shows the login dialog
     * and stops, and only then does the dialog open, with an empty starting list.
     */
    private void openCreateDialog() {
        if ((!AppUtils.isNetworkAvailable(getContext()))) {
            Toast.makeText(getContext(), "Device is offline!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!repository.isLoggedIn()) {
            showLoginDialog();
            return;
        }

        CreateListDialog createListDialog = new CreateListDialog(new ArrayList<String>(), s -> onDataLoaded(s));

        createListDialog.show(getChildFragmentManager(), null);
    }

    /**
     * Only a true answer from the confirm dialog opens registration; false leaves the screen as it
     * is.
     */
    private void onLoginConfirmed(Boolean login) {
        if (login) {
            openRegistration();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            int filter = getArguments().getInt("TYPE");
        }
        adapter = new VocabListAdapter(getContext(), repository, 0, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_private_vocab, container, false);
    }


    /**
     * When fetchTime is true, cache use is turned on and the list container is shown. The grid is
     * rebuilt only when itemCount is 0: with 0 the adapter is attached again, with 3 it is left
     * alone. Otherwise the error text is the given message when online and the no_internet string
     * when offline, and nothing is shown when getContext() returns null.
     */
    @Override
    public void updateEmptyState(String message, int itemCount, boolean vm, boolean fetchTime) {
        if (fetchTime) {
            repository.setUseCache(true);
            showMyVocabList();
            if (itemCount == 0) {
                setGridLayout(recyclerPrivate, adapter.getItemCount(), 2);
                recyclerPrivate.setAdapter(adapter);
            }
        } else {
            if (getContext() != null) {
                if (AppUtils.isNetworkAvailable(getContext())) {
                    showErrorText(recyclerPrivate, message);
                } else {
                    showErrorText(recyclerPrivate, getResources().getString(R.string.no_internet));
                }
            }
        }


    }


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(adapter);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(adapter);
        super.onStop();
    }

    /**
     * rootView is stored, then the views are bound, and only then do initViews and refreshList use
     * them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        bindButterKnife(view);

        initViews(view);
        refreshList();
    }

    /**
     * The dialog uses the log_in string as title and as confirm label, with log_in_for_list as
     * message; the answer goes to onLoginConfirmed.
     */
    public void showLoginDialog() {


        AdUtils.showConfirmDialog(getContext(), getString(R.string.log_in), getString(R.string.log_in_for_list), getString(R.string.log_in), login -> onLoginConfirmed(login));
    }


    /**
     * 103 is the code used by openRegistration. Any other code, or a cancelled result, leaves the
     * list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            refreshList();
        }
    }


    public void openRegistration() {
        Intent intent = new Intent(getContext(), RegistrationActivity.class);
        startActivityForResult(intent, 103);
    }
}
