/*
 * Shows how many favourite words are saved for English and for Konkani, and opens the matching
 * list when a card is tapped. On view creation it binds the views and reads local counts from the
 * inherited favorites manager. A language with no local favourites shows its update button. If the
 * user is logged in and listHelper has no entry for that list name, it also asks the repository to
 * fetch the list with type 2. The reply arrives as a ListDataEvent between onStart and onStop and
 * sets the count for whichever list it names.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.pelravo.android.MainActivity;
import com.pelravo.android.vocabulary.results.ListDataEvent;
import com.pelravo.android.vocabulary.model.UserData;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Uses the repository, favorites and listHelper members inherited from FavoriteVocabFragment.
 */
public class LikedWordsFragment extends FavoriteVocabFragment {

    private TextView headerView, englishCountView, hindiCountView;
    private ImageButton englishUpdateButton, hindiUpdateButton;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_liked_word, container, false);
    }

    private void bindViews(View view) {

        englishCountView = view.findViewById(R.id.tv_en);
        hindiCountView = view.findViewById(R.id.tv_hi);
        englishUpdateButton = view.findViewById(R.id.ib_update_fav_en);
        hindiUpdateButton = view.findViewById(R.id.ib_update_fav_hi);
        headerView = view.findViewById(R.id.tv_hindi);
        CardView englishCard = view.findViewById(R.id.card_english);
        CardView hindiCard = view.findViewById(R.id.card_hindi);
        hindiCard.setOnClickListener(this::onClick);
        englishCard.setOnClickListener(this::onClick);
    }

    /**
     * card_english opens the "en" list and card_hindi the "kok" list; other ids do nothing.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.card_english:
                openWordList("en");
                break;
            case R.id.card_hindi:
                openWordList("kok");
                break;
        }
    }

    private void openWordList(String language) {
        // The language is saved before navigation, and the cast requires the host activity to be a
        // MainActivity.
        repository.saveFavoritesLanguage(language);
        ((MainActivity) getActivity()).onNavigationItemSelected(3);
    }

    public static LikedWordsFragment newInstance() {
        LikedWordsFragment fragment = new LikedWordsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("TYPE");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Must run before setupHeader, which writes to headerView and to the count and button
        // views bound here.
        bindViews(view);
        setupHeader();
    }

    private void setupHeader() {
        headerView.setText("Konkani".toUpperCase());
        updateCounts();
    }

    @SuppressLint("SetTextI18n")
    private void updateCounts() {
        // For example, 5 English favourites show "5" and hide the update button. A count of 0
        // hides the count, shows the button and checks the server for "fave-en-kok".
        int countEnglish = favorites.getFavoritesForLanguage("en").size();
        int countKonkani = favorites.getFavoritesForLanguage("kok").size();

        if (countEnglish > 0) {
            englishCountView.setText(""+countEnglish);
            englishCountView.setVisibility(View.VISIBLE);
            englishUpdateButton.setVisibility(View.GONE);
        } else {
            englishCountView.setVisibility(View.GONE);
            englishUpdateButton.setVisibility(View.VISIBLE);
            checkFavoritesOnServer("fave-en-kok", "en");
        }

        if (countKonkani > 0) {
            hindiCountView.setText(""+countKonkani);
            hindiCountView.setVisibility(View.VISIBLE);
            hindiUpdateButton.setVisibility(View.GONE);
        } else {
            hindiCountView.setVisibility(View.GONE);
            hindiUpdateButton.setVisibility(View.VISIBLE);
            checkFavoritesOnServer("fave-kok-en", "kok");
        }
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void onFavoritesInfo(ListDataEvent event) {

        // only answers to the favourites request sent with type 2
        if (event.getCount() != 2) return;

        // Inactive events are ignored. Only the first list in the reply is examined, and a name
        // matching neither favourites list (compared without case) changes nothing.
        if (event.isActive()) {

            String message = "onWordListReceived " + event.getUser().getMessage();
            UserData userData = event.getUser();
            if (userData.getLists().size() > 0) {

                Vocab vocab = userData.getLists().get(0);
                if (vocab.getListName().equalsIgnoreCase("fave-en-kok")) {
                    englishCountView.setText(""+vocab.getListLength());
                    englishCountView.setVisibility(View.VISIBLE);
                    englishUpdateButton.setVisibility(View.GONE);
                } else if (vocab.getListName().equalsIgnoreCase("fave-kok-en")) {
                    hindiCountView.setText(""+vocab.getListLength());
                    hindiCountView.setVisibility(View.VISIBLE);
                    hindiUpdateButton.setVisibility(View.GONE);
                }
            }

        }
    }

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

    private void checkFavoritesOnServer(String listName, String lang) {
        // Skips the request when listHelper already returns a value for the list name or the user
        // is not logged in. The type 2 passed here is what onFavoritesInfo filters on.
        if (listHelper.getString(listName) == null && listHelper.isLoggedIn()) {
            repository.fetchVocabFiltered(listName, lang, 2);
        }
    }
}
