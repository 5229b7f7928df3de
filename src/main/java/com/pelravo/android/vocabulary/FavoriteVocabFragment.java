/*
 * A base fragment for favorite vocabulary screens. It has favorites, repository and quiz client
 * fields filled by Dagger, and a preferences helper taken in onCreate. It handles VocabListAdapter
 * callbacks: locked lists and quizzes show dialogs, openVocab shows a details sheet whose result
 * is ignored, and updateEmptyState does nothing. It also offers package helpers for horizontal
 * grid setup and error text. errorText is found only in onViewCreated, so showErrorText does
 * nothing before then.
 */
package com.pelravo.android.vocabulary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.Callback2;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabulary.adapter.VocabListAdapter;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.vocabularyquizz.QuizzApiClient;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

public class FavoriteVocabFragment extends RefreshableFragment implements VocabListAdapter.VocabListCallback {

    static final String TAG = FavoriteVocabFragment.class.getSimpleName();

    @Inject
    FavoritesManager favorites;

    @Inject
    VocabularyRepository repository;

    @Inject
    QuizzApiClient quizRepository;

    PrefsManager listHelper;
    TextView errorText;

    /**
     * The alert closes before the purchase sheet opens.
     */
    private void onSubscribeClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        showPremiumPrompt();
    }


    /**
     * A horizontal grid whose span count is the number of rows. More than 3 columns uses viewType
     * as the row count: columns 4 with viewType 2 gives 2 rows. Otherwise there is 1 row, and
     * viewType is ignored.
     */
    void setGridLayout(RecyclerView recyclerView, int columns, int viewType) {

        if (columns > 3) {
            configureGrid(recyclerView, RecyclerView.HORIZONTAL, viewType);
        } else {

            configureGrid(recyclerView, RecyclerView.HORIZONTAL, 1);
        }
    }

    /**
     * viewType is passed as the GridLayoutManager span count, so it must be at least 1.
     */
    void configureGrid(RecyclerView recyclerView, int orientation, int viewType) {
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), viewType,
                orientation, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setClipToPadding(false);
    }

    /**
     * Swaps the given view for the message. It returns without a change before onViewCreated has
     * found the error text.
     */
    void showErrorText(View view, String message) {

        if (errorText == null) {
            return;
        }

        view.setVisibility(View.GONE);
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onQuizLocked() {

        // Empty callback: either button only closes the dialog.
        AppUtils.showConfirmDialog(getContext(),
                getContext().getString(R.string.list_locked),
                "Locked",
                new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean aBoolean) {

                    }
                },
                "Ok",
                "Cancel");
    }


    @Override
    public void updateEmptyState(String emptyMessage, int itemCount, boolean success, boolean loadingCompleted) {

    }

    @Override
    public void openVocab(Vocab vocab) {

        // The sheet's result is ignored here, so nothing reloads after a login inside it.
        VocabDetailsSheet sheet = new VocabDetailsSheet(vocab, (success) -> {

        });
        sheet.show(getParentFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getActivity().getApplicationContext())
                .getVocabularyComponent()
                .injectFavoriteVocab(this);
        // The helper instance is kept for later use by this fragment.
        listHelper = PrefsManager.getInstance(getContext());
    }

    @Override
    public void onVocabLocked() {

        // Premium dialog: Cancel only closes it, Subscribe goes through onSubscribeClicked to the
        // purchase sheet.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);
        builder.setTitle("Premium");
        builder.setMessage(getContext().getString(R.string.premium_list));
        builder.setNegativeButton("Cancel", (dialog1, which) -> dialog1.dismiss());
        builder.setPositiveButton("Subscribe", (dialog12, which) -> onSubscribeClicked(dialog12, which));
        builder.show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found here, so showErrorText works only once the view exists.
        errorText = view.findViewById(R.id.tv_error);

    }

    protected void openQuizSearch() {
        startActivity(new Intent(getContext(), QuizzSearchActivity.class));
    }


    public void showPremiumPrompt() {
        // The purchase result is not used.
        InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean aBoolean) {
            }
        }).show(getParentFragmentManager(), null);
    }


}
