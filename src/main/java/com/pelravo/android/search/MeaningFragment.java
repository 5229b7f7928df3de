/*
 * Shows one dictionary lookup: meanings in a RecyclerView through MeaningAdapter, a row of
 * flag-and-play pronunciation buttons, the transliteration line, a favourite toggle, an
 * add-to-list button, and a "do you mean" list when the result has status 2. onAttach takes the
 * host activity as both the suggestion callback and the SearchResultListener, onCreate reads the
 * language argument, and onCreateView binds the views before calling refreshView. refreshView
 * reads the shared searchManager and routes to showResult or showException. Both of those rebuild
 * the adapter with the current language and transliteration flag. AudioPlayer is set up in onStart
 * and released in onStop, so playback only works while the fragment is started.
 */
package com.pelravo.android.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelravo.android.Callback2;
import com.pelravo.android.api.model.Pronunciation;
import com.pelravo.android.api.model.SearchResult;
import com.pelravo.android.model.Word;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.search.adapters.MeaningAdapter;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.AudioPlayer;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.util.StringUtils;
import com.pelravo.android.view.MediumTextView22;
import com.pelravo.android.vocabulary.AddWordFragment;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * Handles clicks for the add button and the transliteration label through onClick, dispatching on
 * the view id.
 */
public class MeaningFragment extends BaseSearchFragment implements View.OnClickListener{
    /**
     * Host activity, cast in onAttach; receives the query text of a tapped suggestion.
     */
    private Callback2<String> suggestionListener;
    private LinearLayout meaningLayout, pronunciationLayout, suggestionLayout;
    private TextView translationText, queryText, transliterationToggle;
    private SearchResult searchResult;
    private String language;
    private ImageButton favoriteButton;
    /**
     * Theme "secondary" colour, resolved in onCreateView and used for every suggestion row.
     */
    private int textColor;
    private Context context;
    /**
     * Flag drawables indexed by pronunciation position, so pronunciation i always shows the i-th
     * flag.
     */
    private int[] flagResIds;
    /**
     * Built once in onCreateView and reused for every pronunciation row built in
     * showPronunciations.
     */
    private LinearLayout.LayoutParams imageParams,buttonParams;
    private View rootView;
    /**
     * Passed to every MeaningAdapter and used to pick the label text; it starts false and changes
     * only through setTransliteration.
     */
    private boolean showTransliteration = false;

    /**
     * Method to update the favorite icon
     * @param v View
     */
    private void updateFavoriteIcon(View v){
        // toggleFavorite's boolean result decides the icon: true gives the solid heart, false the
        // outline. When the manager has no result, nothing is toggled and the outline is shown.
        int drawableId;
        // Tapping adds the word to the favourites or removes it, and the icon shows the new state.
        // The timestamp is just part of the Word built for the toggle.
        if(searchManager.getResult() != null &&
                favoritesRepository.toggleFavorite(new Word(searchManager.getResult().getQ().getQuery(),
                        language,System.currentTimeMillis()))) {
            drawableId = R.drawable.ic_favorite_solid;
        }
        else {
            drawableId = R.drawable.ic_favorite_border;
        }

        favoriteButton.setImageResource(drawableId);
    }

    /**
     * Create a new instance of fragment
     * @param language string
     * @return MeaningFragment
     */
    public static MeaningFragment newInstance(String language) {
        // The "whichLanguage" key must match the key onCreate reads, or the language falls back to
        // "kok".
        final MeaningFragment fragment = new MeaningFragment();
        final Bundle args = new Bundle();
        args.putString("whichLanguage", language);
        fragment.setArguments(args);
        return fragment;
    }

    /** user is not logged in */
    private void openRegistration() {
        Intent intent = new Intent(getContext(), RegistrationActivity.class);
        startActivity(intent);
    }

    /** Method to clear suggestion linear layout */
    private void clearSuggestions(){
        // Any exception here is printed and swallowed, so onSuggestionClicked carries on after
        // notifying the host.
        try {
            suggestionLayout.removeAllViews();
            suggestionLayout.setVisibility(View.GONE);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Method to set onclick listener for play button and pronunciation imageview
     * @param i integer
     * @param playButton AppCompatImageButton
     * @param pronunciation ImageView
     */
    private void bindPlayListeners(int i, final AppCompatImageButton playButton,
                                   final ImageView pronunciation) {
        // Both the flag and the button lead to the same handler with the same index, so tapping
        // either plays pronunciation i and animates the button.
        playButton.setOnClickListener(v -> {
            playPronunciation(playButton,i);
        });
        pronunciation.setOnClickListener(view -> {
            playPronunciation(playButton,i);
        });
    }

    /**
     * Method to set transliteration textview using toggle
     * @param isChecked boolean
     */
    private void setTransliteration(boolean isChecked) {
        // The flag only takes effect when views are rebuilt, so refreshView redraws the label text
        // and a new adapter from the current result or exception.
        showTransliteration = isChecked;
        refreshView();
    }

    /**
     * Method to update the transliteration view
     * @param query text for the search query
     */
    private void updateTransliterationVisibility(String query){
        try {
            // An empty or null query hides the toggle, which also guards the charAt(0) call below.
            if(TextUtils.isEmpty(query)) {
                transliterationToggle.setVisibility(View.GONE);
                return;
            }
            else if (AppUtils.getLanguageOfChar(query.charAt(0)).equals("en")) {
                transliterationToggle.setVisibility(View.VISIBLE);
            }
            else {
                transliterationToggle.setVisibility(View.GONE);
            }
        }
        catch (Exception ex){
            //do nothing
        }
    }

    /** show login dialog for word adding */
    private void showLoginDialog() {
        // The confirm dialog reports the user's choice to onLoginResult; only a positive answer
        // opens registration.
        AdUtils.showConfirmDialog(
                getContext(),
                getString(R.string.log_in),
                getString(R.string.log_in_for_list),
                getString(R.string.log_in),
                this::onLoginResult);
    }

    /**
     * User responded to login dialog.
     *
     * @param isPositive if user opted to login
     */
    private void onLoginResult(Boolean isPositive) {
        // A negative answer just closes the dialog; no other state changes.
        if (isPositive) {
            openRegistration();
        }
    }

    /**
     * Show results available.
     *
     * @param suggestions List of suggestions
     */
    private void showSuggestions(final ArrayList<String> suggestions) {
        // Old rows are removed first, so repeated calls never stack suggestion lists.
        suggestionLayout.removeAllViews();
        final MediumTextView22 title =
                createSuggestionView(getResources()
                        .getString(R.string.do_you_mean));
        // createSuggestionView has already set a click listener, which makes the view clickable.
        // Turning clickability off afterwards keeps the "do you mean" title from acting as a
        // suggestion.
        title.setClickable(false);
        title.setTextColor(AdUtils
                .resolveThemeAttribute(getContext().getTheme(),R.attr.secondary)
                .data);
        suggestionLayout.addView(title);
        // Rows are added in list order below the title; an empty list leaves only the title
        // visible.
        for (int i = 0; i < suggestions.size(); ++i) {
            suggestionLayout.addView(createSuggestionView(suggestions.get(i)));
        }
        suggestionLayout.setVisibility(View.VISIBLE);
    }

    /** User clicked on pronunciation button and action should be performed.
     *
     * @param playButton AppCompatImageButton
     * @param i int
     */
    private void playPronunciation(AppCompatImageButton playButton, int i) {
        // The button first switches to the pressed icon; AudioPlayer receives the button so it can
        // act on it during playback.
        AdUtils.setButtonIconAndTint(
                playButton,
                getContext(),
                R.drawable.ic_audio_pressed,
                AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.bodyText).data);
        // The index comes from the loop in showPronunciations and is read against the searchResult
        // field set in showResult, so both must refer to the same list.
        AudioPlayer.playSayIt(
                getContext(),
                searchResult.getP().get(i).getId(),
                searchResult.getQ().getQuery(),
                playButton);
    }

    private void refreshView() {
        final String s = "Exception " + searchManager.getException();
        // A stored exception takes priority over any result the manager also holds.
        if (searchManager.getException() == null) {
            showResult(searchManager.getResult());
        } else {
            showException(searchManager.getException());
        }
    }

    /** Add button clicked. To show user a popup.
     *
     * @param searchResult searchResult parameters
     */
    private void onAddClicked(SearchResult searchResult) {
        // Adding a word needs both a network connection and a logged-in user; offline use only
        // shows a toast, even when logged in.
        if (!AppUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "Device is offline!", Toast.LENGTH_SHORT).show();
        } else {
            if (PrefsManager.getInstance(getContext()).isLoggedIn()) {
                AddWordFragment dialog = new AddWordFragment(searchResult);
                dialog.show(getChildFragmentManager(), null);
            } else {
                showLoginDialog();
            }
        }
    }

    /**
     * add pronunciations
     * @param pronunciations List object containing pronunciations
     */
    private void showPronunciations(ArrayList<Pronunciation> pronunciations) {
        // Existing rows are cleared so a new result replaces the previous pronunciation buttons.
        if(pronunciationLayout.getChildCount() > 0){
            pronunciationLayout.removeAllViews();
        }
        LinearLayout imageButtonLayout;
        ImageView pronunciation;
        AppCompatImageButton playButton;
        LinearLayout.LayoutParams params;
        // Each pronunciation gets a horizontal row with its flag image followed by a play button.
        for (int i = 0; i < pronunciations.size(); i++) {
            imageButtonLayout = new LinearLayout(context);
            imageButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
            imageButtonLayout.setGravity(Gravity.CENTER_VERTICAL);
            pronunciation = new ImageView(context);
            playButton = new AppCompatImageButton(context);
            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The negative start margin pulls the play button toward the flag.
            params.setMarginStart(-25);
            playButton.setLayoutParams(params);
            playButton.setBackgroundResource(R.color.transparent);
            AdUtils.setButtonIconAndTint(
                    playButton,
                    getContext(),
                    R.drawable.ic_audio_default,
                    AdUtils.resolveThemeAttribute(getContext().getTheme(), R.attr.bodyText).data);
            // The positions map as follows: 0 and 1 use the Indian flag, 2 the England flag, and 3
            // the United States flag.
            pronunciation.setImageResource(flagResIds[i]);
            pronunciation.setLayoutParams(imageParams);
            imageButtonLayout.addView(pronunciation);
            imageButtonLayout.addView(playButton);
            imageButtonLayout.setPadding(8,0,0,0);
            buttonParams.setMargins(0,0,8,0);
            imageButtonLayout.setLayoutParams(buttonParams);
            /** set onclick listener for play button */
            bindPlayListeners(i, playButton, pronunciation);
            // Listeners are bound before the row is added, so every visible row can already play
            // its audio.
            pronunciationLayout.addView(imageButtonLayout);
        }
    }

    /**
     * Helper method to setup a suggestion view
     * @param suggestion suggestion string
     * @return suggestion layout
     */
    private MediumTextView22 createSuggestionView(final String suggestion) {
        // Every suggestion row, and the title, is built here with the same padding and theme
        // colour.
        MediumTextView22 view = new MediumTextView22(getContext());
        view.setText(suggestion);
        view.setPadding(16, 4, 4, 4);
        view.setTextColor(textColor);
        view.setOnClickListener(v -> {
            onSuggestionClicked(suggestion,v);
        });
        return view;
    }

    /**
     * Method to provide an array of audio flag icons
     * @return int array
     */
    private int[] getFlagIcons() {
        // Order matters: playback index i is shown with the icon at position i.
        return new int[]{
            R.drawable.ic_indian_flag, //audio one
            R.drawable.ic_indian_flag, //audio two
            R.drawable.ic_england_flag, // audio three
            R.drawable.ic_united_states_flag //audio four
        };
    }

    /**
     * Method to perform action when user clicks on a suggestion
     * @param query string
     * @param suggestionView View
     */
    private void onSuggestionClicked(String query, View suggestionView){
        // The host receives the chosen query and is expected to start a new search; the list is
        // then removed.
        suggestionListener.onResult(query);
        clearSuggestions();
        suggestionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity must implement Callback2, or this cast throws a ClassCastException.
        // SearchResultListener is checked explicitly and fails with a descriptive
        // RuntimeException.
        suggestionListener = (Callback2) getActivity();
        if (context instanceof SearchResultListener) {
            listener = (SearchResultListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnSearchResultListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // When the argument is missing, the language defaults to "kok"; with no arguments
            // bundle at all, language stays null until an EventBus update.
            language = arguments.getString("whichLanguage", "kok");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view field must be bound here before refreshView runs, because showResult and
        // showException use them directly.
        rootView = inflater.inflate(R.layout.fragment_meaning_list, container, false);
        textColor = AdUtils.resolveThemeAttribute(getContext().getTheme(),R.attr.secondary).data;
        resultList = rootView.findViewById(R.id.meaning_list);
        favoriteButton = rootView.findViewById(R.id.favorite_button);
        ImageButton addButton = rootView.findViewById(R.id.btn_add);
        translationText = rootView.findViewById(R.id.translation);
        queryText = rootView.findViewById(R.id.query_text);
        meaningLayout = rootView.findViewById(R.id.meaning_layout);
        pronunciationLayout = rootView.findViewById(R.id.pronunciation_ll);
        progressBar = rootView.findViewById(R.id.search_progress);
        suggestionLayout = rootView.findViewById(R.id.suggestion_linear_layout);
        transliterationToggle = rootView.findViewById(R.id.tv_transliteration);
        // The add button goes through onClick, which dispatches on R.id.btn_add.
        addButton.setOnClickListener(this::onClick);
        transliterationToggle.setOnClickListener(this);
        resultList.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        resultList.setNestedScrollingEnabled(false);
        // Cached for showPronunciations, which builds its views with this context.
        context = getContext();
        flagResIds = getFlagIcons();
        View longClickView = rootView.findViewById(R.id.action_long_text);
        longClickView.setVisibility(View.GONE);
        imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        favoriteButton.setOnClickListener(v -> {
            updateFavoriteIcon(v);
        });
        // Draws whatever the shared manager already holds, so a result fetched before the view
        // existed is shown at once.
        refreshView();
        // This resets transliteration to hidden on every view creation and calls refreshView a
        // second time.
        setTransliteration(false);
        return rootView;
    }


    /**
     * Receives String events from EventBus; the new language is used the next time an adapter is
     * built.
     */
    @Subscribe
    public void getLanguage(String lang){
        language = lang;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the two ids bound in onCreateView are handled; clicks from any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.btn_add:
                onAddClicked(searchResult);
                break;
            case R.id.tv_transliteration:
                setTransliteration(!showTransliteration);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so audio resources exist only while the fragment is started.
        AudioPlayer.init(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so a pronunciation that is playing does not continue once the
        // fragment is hidden.
        AudioPlayer.release();
        AudioPlayer.stopPlayback();
    }

    @Override
    public void showException(Exception e) {
        // Hides the translation, meaning and pronunciation areas, but keeps the list visible with
        // an empty result.
        listener.setLoading(false);
        progressBar.setVisibility(View.GONE);
        translationText.setVisibility(View.GONE);
        meaningLayout.setVisibility(View.GONE);
        pronunciationLayout.setVisibility(View.GONE);
        resultList.setVisibility(View.VISIBLE);
        // An empty SearchResult gives the adapter nothing to list; the current language and
        // transliteration flag are still passed.
        resultList.setAdapter(new MeaningAdapter(getContext(), new SearchResult(), listener, language, showTransliteration));
        // Hooks the long-text action to the failed query. onCreateView and onViewCreated keep that
        // view hidden.
        AppUtils.setupTranslateOnClick(rootView.findViewById(R.id.action_long_text), searchManager.getQuery());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This hides the same view onCreateView already hid; both run on each view creation.
        View longClickView = view.findViewById(R.id.action_long_text);
        longClickView.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showResult(SearchResult searchResult) {
        // With no result yet, the spinner stays on. The views are only touched once they exist.
        if (resultList == null || searchResult == null) {
            /*
             * the layout is not yet ready.
             */
            listener.setLoading(false);
            // Before the view exists, resultList is null and none of the views can be touched, so
            // only the loading flag is reported.
            if (resultList != null) {
                meaningLayout.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }
            return;
        }

        // The listener receives true once a real result is being shown; the null path above
        // reports false.
        listener.setLoading(true);
        final String s = "listUpdated " + searchResult.getQ().getQuery();
        final String sizeString = "SIZE " + searchResult.getP();
        // Status 2 means the query had no direct match: only the suggestion list stays visible,
        // and the transliteration label text is cleared.
        if (searchResult.getQ().getStatus() == 2) {
            transliterationToggle.setText("");
            showSuggestions(searchResult.getQ().getSuggestions());
            meaningLayout.setVisibility(View.GONE);
            pronunciationLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            translationText.setVisibility(View.GONE);
            resultList.setVisibility(View.GONE);
        } else {
            // The normal path hides the suggestion list and reveals the meaning, translation,
            // pronunciation and result areas.
            suggestionLayout.setVisibility(View.GONE);
            meaningLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            translationText.setVisibility(View.VISIBLE);
            pronunciationLayout.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.VISIBLE);
            resultList.invalidate();
            // The label names the action the next tap performs, the opposite of the current state.
            if(showTransliteration){
                transliterationToggle.setText("[Hide Transliteration]");
            }
            else{
                transliterationToggle.setText("[Show Transliteration]");
            }
            // Runs after the label text is set, so when the toggle is shown it already displays
            // the correct wording.
            updateTransliterationVisibility(searchResult.getQ().getQuery());
            // A new adapter is built on every call, so changes to language or the transliteration
            // flag appear on redraw.
            resultList.setAdapter(new MeaningAdapter(getContext(), searchResult, listener, language, showTransliteration));

           try{
               if(favoriteButton != null) {
                   int drawableId;
                   // Only the query string is checked here, while updateFavoriteIcon toggles a
                   // Word that also carries the language.
                   if (favoritesRepository.contains(searchResult.getQ().getQuery())) {
                       drawableId = R.drawable.ic_favorite_solid;
                   } else {
                       drawableId = R.drawable.ic_favorite_border;
                   }
                   favoriteButton.setImageResource(drawableId);
               }

                // A result with no pronunciations hides the row area; the get(0) below then throws
                // and the catch also hides the transliteration line.
                if (searchResult.getP().size() <= 0) {
                    pronunciationLayout.setVisibility(View.GONE);
                } else {
                    pronunciationLayout.setVisibility(View.VISIBLE);
                }

                if(queryText != null) {
                    queryText.setText(searchResult.getQ().getQuery());
                }
                // The field is set before any indexing that may throw, so the add button and
                // playback see this result even without pronunciations.
                this.searchResult = searchResult;
               // The transliteration line uses the first entry of the first pronunciation. An
               // empty outer or inner list throws IndexOutOfBoundsException, which is handled by
               // the catch.
               String transliteration = searchResult.getP().get(0).getPs().get(0);

               if (StringUtils.isBlank(transliteration)) {
                   this.translationText.setVisibility(View.GONE);
                   pronunciationLayout.setVisibility(View.GONE);
               } else {
                   if(translationText != null) {
                       translationText.setText(String.format("[ %s ]", transliteration));
                   }
               }
                // Rows are rebuilt only when the transliteration could be read; a blank one hides
                // the area but the rows are still built.
                showPronunciations(searchResult.getP());
            }
            catch (IndexOutOfBoundsException exception){
                // Reached when either pronunciation list is empty, leaving neither the
                // transliteration line nor the pronunciation area visible.
                this.translationText.setVisibility(View.GONE);
                pronunciationLayout.setVisibility(View.GONE);
            }
        }
    }
}
