/*
 * Builds the home screen: the daily pair of quotes and word of the day, trending word lists,
 * recent searches, native ads, and three child fragments. onCreate injects dependencies.
 * onViewCreated calls bindViews, which finds views and applies feature flags. It then either shows
 * quote-and-word data already held by quoteRepo or asks it to load, and triggers a trending
 * refresh. Results come back as EventBus events, received only between onResume and onPause:
 * onQuoteAndWordResult feeds showQuoteAndWord, and onPopularWordResult stores data in trendingRepo
 * before refreshTrending redraws it. Each ad loader is created at most once per bindViews call;
 * the bottom one waits until scrolling nears the trending section.
 */
package com.pelravo.android.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.Callback2;
import com.pelravo.android.FeatureFlags;
import com.pelravo.android.MainActivity;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ValueListener;
import com.pelravo.android.ads.NativeAdLoader;
import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.dailyquote.QuoteCard;
import com.pelravo.android.dailyquote.QuoteFragment;
import com.pelravo.android.dailyword.WordCard;
import com.pelravo.android.dailyword.WordFragment;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.history.HistoryAdapter;
import com.pelravo.android.history.HistoryListener;
import com.pelravo.android.history.SearchHistory;
import com.pelravo.android.model.SearchItem;
import com.pelravo.android.model.Word;
import com.pelravo.android.home.quote.QuoteAndWordHolder;
import com.pelravo.android.popular.PopularWordsRepository;
import com.pelravo.android.popular.result.PopularWordsResult;
import com.pelravo.android.quiz.QuizTypeFragment;
import com.pelravo.android.ratings.RatePrompt;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.NetworkState;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.LeaderBoardActivity;
import com.pelravo.android.widget.quote.DailyResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides view clicks, it receives history and trending word taps (HistoryListener),
 * favourite-dialog results (ValueListener) and scroll events from the scroll view for deferred ad
 * loading.
 */
public class HomeFragment extends RefreshableFragment implements
        HistoryListener, View.OnClickListener, ValueListener, ViewTreeObserver.OnScrollChangedListener {

    private static final String TAG = HomeFragment.class.getSimpleName();
    private PrefsManager prefs;
    private Context context;
    private ExpandableLayout wodLayout;
    private ImageButton wodChevron;
    private ImageButton trendChevron;
    private ImageButton leaderboardButton;
    private ImageButton favoriteButton;
    private TextView exampleText;
    private ImageButton shareWodButton;
    private View featuredVocabView;
    private QuoteAndWordResult wordOfDay;
    private View instaView;
    private View facebookView;
    private View linkedinView;
    private View socialView;
    private MainActivity mainActivity;
    private FrameLayout adsContainer;
    private View adsLayout;

    /**
     * Whether the trending section is expanded; onClick flips it before toggleTrending reads it.
     */
    private boolean expanded = false;
    /**
     * Third HistoryAdapter argument for the source trending list: 2 when collapsed, 10 when
     * expanded; toggleTrending keeps it equal to targetColumns.
     */
    private int trendingColumns = 2;
    private int targetColumns = 2;
    private View trendingWordLayout;
    private NestedScrollView scrollView;
    /**
     * These injected fields are package-visible so HomeFragment_MembersInjector can assign them
     * directly; they are filled in onCreate, before any view code reads them.
     */
    @Inject
    FavoritesManager favorites;
    @Inject
    DailyQuotePresenter quoteRepo;
    @Inject
    SearchHistory dictionary;
    @Inject
    PopularWordsRepository trendingRepo;
    @Inject
    FeatureFlags featureFlags;
    private NativeAdLoader topAdLoader;
    private NativeAdLoader bottomAdLoader;
    private LinearLayout shareButton;
    private QuoteCard quoteEnCard;
    private QuoteCard quoteHiCard;
    private WordCard wordCard;
    private LinearLayout contentLayout;
    private View adsLayoutTwo;
    private TextView errorText;
    private TextView trendingSourceTitle;
    private TextView trendingTargetTitle;
    private TextView trendingTitle;
    private ProgressBar progressBar;
    private RecyclerView popularWordsList;
    private RecyclerView popularWordsTargetList;
    private FirebaseAnalytics analytics;
    private TextView wordText;
    private TextView meaningText;
    private String sharingText;
    private FrameLayout adView;

    /**
     * Result callback of the top NativeAdLoader created in loadTopAd; on success it renders the ad
     * into adsContainer, otherwise it hides the whole top ad block.
     */
    private void showAdContainer(Boolean success) {
        if (success) {
            topAdLoader.displayAd(requireActivity(), adsContainer);
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Interstitial callback used by showRatingPrompt; it logs an analytics event named by
     * sharingText and makes the share button clickable again after shareQuote disabled it.
     */
    private void logShareEvent(Boolean success) {
        logEvent(sharingText);
        shareButton.setClickable(true);
    }



    /**
     * The share button stays unclickable from here until logShareEvent runs, so further taps on it
     * do nothing.
     */
    private void shareQuote(final QuoteAndWordResult quoteAndWord, View v) {
        shareButton.setClickable(false);
        AppUtils.shareTwoQuotes(this,quoteAndWord.getQen(),quoteAndWord.getAen(),quoteAndWord.getQin(),quoteAndWord.getAin());
        // Stored for logShareEvent, which uses it as the analytics event name.
        sharingText = getString(R.string.sharing_quote_both);

    }

    /**
     * onScrollChanged calls this on every scroll past the threshold, so the flag ensures only one
     * bottom loader is created per view binding.
     */
    private void loadBottomAd() {
        if (bottomAdRequested) return;
        bottomAdRequested = true;
          bottomAdLoader = new NativeAdLoader(requireActivity(), this::showBottomAd);

    }

    /**
     * Uses replace, so a container that already holds a fragment gets the new one instead of a
     * second copy; a null fragment is ignored.
     */
    private void addFragment(Fragment fragment, int id) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(id, fragment);
            fragmentTransaction.commit();
        }
    }

    private void loadTopAd() {
        if (topAdRequested) return;
        topAdRequested = true;
        topAdLoader = new NativeAdLoader(requireActivity(), this::showAdContainer);
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    private void openWebsite() {
        AppUtils.openUrl(requireContext(), "https://www.partner-society.example");
    }

    /**
     * Shown from both remove-ads labels through the activity's fragment manager, with no tag.
     */
    private void openRemoveAds() {
        // the purchase result is not needed on this screen
        InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
            }
        }).show(requireActivity().getSupportFragmentManager(),null);
    }

    /**
     * Used for taps on the word card's word and meaning texts; history and trending taps go
     * through onWordClicked, which passes a different third argument.
     */
    private void searchWord(String word) {
        AppUtils.search(requireContext(), word, "ac");
    }

    private void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Reads expanded after onClick has flipped it. For example, going from collapsed to expanded
     * sets both column values to 10 and the chevron to the down icon, then rebuilds both trending
     * adapters.
     */
    private void toggleTrending() {
        trendChevron.setImageResource(expanded ? R.drawable.ic_chevron_down : R.drawable.ic_chevron_up);
        targetColumns = trendingColumns = expanded ? 10 : 2;
        refreshTrending();

    }


    /**
     * Reached only from onActivityResult; premium users get no interstitial and no logShareEvent
     * call.
     */
    private void showRatingPrompt() {
        if (!PrefsManager.getInstance(requireContext()).isPremiumUser()) {
            AdUtils.loadInterstitialAd(requireActivity(), this::logShareEvent, true);
        }
    }

    /**
     * Runs on every resume and can only hide the two ad blocks, never show them. Losing the
     * network or becoming premium hides ads, while showing them is left to bindViews and the ad
     * callbacks.
     */
    private void updateAdVisibility() {
        if (!AppUtils.isNetworkAvailable(requireContext()) || prefs.isPremiumUser()) {
            adsLayoutTwo.setVisibility(View.GONE);
            adsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The icon is chosen after toggle() and from wodLayout's state: expanded shows the down
     * chevron, collapsed shows the up chevron.
     */
    private void toggleExpand(ExpandableLayout layout, ImageButton button) {
        layout.toggle();
        button.setImageResource(wodLayout.isExpanded() ? R.drawable.ic_chevron_down : R.drawable.ic_chevron_up);
    }

    /**
     * Returns nothing. The lists are drawn by refreshTrending, which bindViews calls when data is
     * already held and onPopularWordResult calls when new data arrives.
     */
    private void loadPopularWords() {

        trendingRepo.refresh();
    }

    private void logEvent(String name) {
        Bundle bundle = new Bundle();
        analytics.logEvent(name, bundle);
    }

    /**
     * Wraps each string in a Word with the given language and the current time, read per item. An
     * empty source yields an empty list, which refreshTrending treats as "hide this list".
     */
    private List<Word> toWordItems(List<String> source, String language) {
        List<Word> wordList = new ArrayList<>();
        for (String value : source) {
            wordList.add(new Word(value, language, System.currentTimeMillis()));
        }
        return wordList;
    }

    private void bindViews(View view) {
            // Cleared on each view binding so a newly created view can request its own top and
            // bottom ads.
            bottomAdRequested =  topAdRequested = false;
        scrollView = view.findViewById(R.id.scroll_view);
        wodLayout = view.findViewById(R.id.expand_wod);
        favoriteButton = view.findViewById(R.id.ib_favorite);
        wodChevron = view.findViewById(R.id.ib_wod_chevron);
        trendChevron = view.findViewById(R.id.ib_trend_chevron);
        leaderboardButton = view.findViewById(R.id.ib_leaderboard);
        shareWodButton = view.findViewById(R.id.ib_share_wod);
        exampleText = view.findViewById(R.id.tv_wod_example);
        featuredVocabView = view.findViewById(R.id.view_featured_vocab);
        facebookView = view.findViewById(R.id.ll_facebook);
        instaView = view.findViewById(R.id.ll_insta);
        socialView = view.findViewById(R.id.ll_social);
        linkedinView = view.findViewById(R.id.ll_linkedin);

        // These method references behave the same as passing this, so each tap lands in the
        // onClick switch.
        linkedinView.setOnClickListener(this::onClick);
        facebookView.setOnClickListener(this::onClick);
        instaView.setOnClickListener(this::onClick);
        leaderboardButton.setOnClickListener(this::onClick);
        trendChevron.setOnClickListener(this::onClick);
        wodChevron.setOnClickListener(this::onClick);
        adView = view.findViewById(R.id.adView_two);

        quoteEnCard = view.findViewById(R.id.quote_en);
        quoteHiCard = view.findViewById(R.id.quote_hi);

        wordCard = view.findViewById(R.id.word_card_home);
        meaningText = wordCard.findViewById(R.id.meaning);
        meaningText.setOnClickListener(this);
        wordText = wordCard.findViewById(R.id.word);
        TextView textUrl = view.findViewById(R.id.tv_url);
        textUrl.setOnClickListener(this);
        wordText.setOnClickListener(this);
        shareButton = view.findViewById(R.id.btn_share);
        contentLayout = view.findViewById(R.id.home_content_layout);
        errorText = view.findViewById(R.id.error_message);
        progressBar = view.findViewById(R.id.home_progress);
        adsLayout = view.findViewById(R.id.ads_ll);
        adsContainer = view.findViewById(R.id.ads_container);
        adsLayoutTwo = view.findViewById(R.id.ads_ll2);
        TextView adsCancelButton = view.findViewById(R.id.remove_ads);
        TextView adsCancelButtonTwo = view.findViewById(R.id.remove_ads_two);
        adsCancelButton.setOnClickListener(this);
        adsCancelButtonTwo.setOnClickListener(this);
        // The screen starts in a loading state; showQuoteAndWord swaps the spinner for the content
        // or an error.
        progressBar.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        TextView historyLabel = view.findViewById(R.id.title_recent_searches);
        RecyclerView historyList = view.findViewById(R.id.history_list);

        popularWordsList = view.findViewById(R.id.popular_words_list);
        popularWordsTargetList = view.findViewById(R.id.popular_words_list_target);
        trendingSourceTitle = view.findViewById(R.id.title_trending_word_source);
        trendingTargetTitle = view.findViewById(R.id.title_trending_words_target);
        trendingTitle = view.findViewById(R.id.title_trending_word);

        TextView wordTitle = view.findViewById(R.id.title_word);
        wordTitle.setOnClickListener(this);
        TextView gamesTitle = view.findViewById(R.id.title_games);
        gamesTitle.setOnClickListener(this);

        TextView quoteTitle = view.findViewById(R.id.title_quote);
        quoteTitle.setOnClickListener(this);

        trendingWordLayout = view.findViewById(R.id.trending_word_ll);
        prefs = PrefsManager.getInstance(requireContext());

        // Feature flags hide whole sections by key; refresh checks the same keys before reloading.
        if (!featureFlags.isEnabled("word_of_the_day")) {
            wordTitle.setVisibility(View.GONE);
            wordCard.setVisibility(View.GONE);
        }

        if (!featureFlags.isEnabled("quote_of_the_day")) {
            quoteTitle.setVisibility(View.GONE);
            quoteEnCard.setVisibility(View.GONE);
            quoteHiCard.setVisibility(View.GONE);
        }

        if (!featureFlags.isEnabled("popular_words_feature")) {
            trendingWordLayout.setVisibility(View.GONE);
        }

        // With no history the list and its label are hidden, but the adapter is still built from
        // the same history value with 3 and 0 as its extra arguments.
        if (dictionary.getHistory() == null || dictionary.getHistory().isEmpty()) {
            historyList.setVisibility(View.GONE);
            historyLabel.setVisibility(View.GONE);
        }
        HistoryAdapter adapter = new HistoryAdapter(dictionary.getHistory(), this, 3, false, 0);
        historyList.setAdapter(adapter);
        // Data already held by quoteRepo is shown at once; otherwise load() is started and the
        // result is delivered to onQuoteAndWordResult.
        if (quoteRepo.getQuoteAndWord() != null) {
            showQuoteAndWord(quoteRepo.getQuoteAndWord());
        } else {
            contentLayout.setVisibility(View.GONE);
            quoteRepo.load();
        }
        // A refresh is requested every time, while existing trending data is drawn right away so
        // the section is not empty while waiting.
        loadPopularWords();
        if (trendingRepo.getPopularWords() != null) {
            refreshTrending();
        }
        // Ads need a non-premium user and a network connection. The scroll listener is registered
        // only in this branch, so the bottom ad can load only here.
        if (!prefs.isPremiumUser() && AppUtils.isNetworkAvailable(requireContext())) {
            loadTopAd();
            adsLayout.setVisibility(View.VISIBLE);
            adsLayoutTwo.setVisibility(View.VISIBLE);
            scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        } else {

            adsLayout.setVisibility(View.GONE);
            adsLayoutTwo.setVisibility(View.GONE);
        }

        showView(view.findViewById(R.id.layout_credit));
        // Without a network the featured vocabulary view is hidden for the life of this view;
        // nothing shows it again.
        if (!AppUtils.isNetworkAvailable(requireContext())) {
           featuredVocabView.setVisibility(View.GONE);
        }
    }

    /**
     * Result callback of the bottom NativeAdLoader; it mirrors showAdContainer but renders into
     * adView and toggles the second ad block.
     */
    private void showBottomAd(Boolean success) {
        if (success) {
            bottomAdLoader.displayAd(requireActivity(), adView);
            adsLayoutTwo.setVisibility(View.VISIBLE);
        } else {
            adsLayoutTwo.setVisibility(View.GONE);
        }
    }

    /**
     * Only request code 2 with RESULT_OK leads to showRatingPrompt; every other result is just
     * passed to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                showRatingPrompt();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, because the cast throws for any other host. onClick
        // uses this reference to open the word and quote screens.
        mainActivity = (MainActivity) requireContext();
    }

    /**
     * With no trending data only the main title is hidden. Otherwise each non-empty list gets a
     * new adapter, and an empty one has its list and subtitle hidden. For example, 3 source words
     * and 0 target words fill the source list using trendingColumns, hide the target list and its
     * subtitle, and leave the title and chevron visible. Both lists are tagged "kok" and share
     * getNtCount as the last adapter argument.
     */
    public void refreshTrending() {
        if (trendingRepo.getPopularWords() != null) {
            errorText.setVisibility(View.GONE);
            trendingSourceTitle.setText(String.format("%s", trendingRepo.getSource()));
            trendingTargetTitle.setText(String.format("%s", trendingRepo.getTarget()));
            List<Word> sourceList = toWordItems(trendingRepo.getSourceWords(), "kok");
            List<Word> targetList = toWordItems(trendingRepo.getTargetWords(), "kok");
            if(sourceList.size() == 0) {
                popularWordsList.setVisibility(View.GONE);
                trendingSourceTitle.setVisibility(View.GONE);
            } else {
                HistoryAdapter adapter = new HistoryAdapter(sourceList, this, trendingColumns, false, trendingRepo.getNtCount());
                popularWordsList.setAdapter(adapter);
            }

            if(targetList.size() == 0) {
                popularWordsTargetList.setVisibility(View.GONE);
                trendingTargetTitle.setVisibility(View.GONE);
            } else {
                HistoryAdapter adapter = new HistoryAdapter(targetList, this, targetColumns, false, trendingRepo.getNtCount());
                popularWordsTargetList.setAdapter(adapter);
            }
            // The title and chevron are hidden only when both lists are empty, because a chevron
            // with nothing to expand has no effect.
            if(sourceList.size() == 0 && targetList.size() == 0) {
                trendingTitle.setVisibility(View.GONE);
                trendChevron.setVisibility(View.GONE);
            } else {
                trendChevron.setVisibility(View.VISIBLE);
                trendingTitle.setVisibility(View.VISIBLE);
            }
        } else {
            trendingTitle.setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelravoApplication) requireActivity().getApplicationContext()).getHomeComponent().inject(this);
        analytics = FirebaseAnalytics.getInstance(requireContext());

    }


    /**
     * A result counts as valid only when it is non-null and has a non-null getQen. A valid result
     * reveals the content and wires the share and favourite buttons to it. An invalid one hides
     * the content and shows either the no-internet message when offline or the spinner when
     * online.
     */
    public void showQuoteAndWord(QuoteAndWordResult quoteAndWord) {

        if (quoteAndWord != null && quoteAndWord.getQen() != null) {
            // wordOfDay is assigned before favoriteButton gets its listener, so the ib_favorite
            // case in onClick never sees it unset.
            this.wordOfDay = quoteAndWord;
            errorText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            String message = "Content Visible " + quoteAndWord.getQen();
            quoteEnCard.setQuote(quoteAndWord.getQen(), quoteAndWord.getAen());
           // The second quote card is hidden when its quote or author is an empty string, and shown
           // otherwise; it is filled in either way.
           if("".equalsIgnoreCase(quoteAndWord.getQin()) || "".equalsIgnoreCase(quoteAndWord.getAin())) {
               quoteHiCard.setVisibility(View.GONE);
           } else {
               quoteHiCard.setVisibility(View.VISIBLE);
           }
            quoteHiCard.setQuote(quoteAndWord.getQin(), quoteAndWord.getAin());
            // The listener is rebuilt on each call and captures this result. It shares "word :
            // meaning", or the word alone when the meaning is empty: "X" with meaning "Y" gives "X
            // : Y", and with meaning "" gives "X".
            shareWodButton.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.shareFindWord(HomeFragment.this, quoteAndWord.getWen() + (TextUtils.isEmpty(quoteAndWord.getWin())? "" :  " : " +quoteAndWord.getWin()));
                }
            });
            wordCard.setWord(quoteAndWord.getWen());
            wordCard.setMeaning(quoteAndWord.getWin());
            // The icon reflects whether the word is already a favourite when the data is shown;
            // later changes come through onClick or onValueChanged.
            if (favorites.isFavorite(quoteAndWord.getWen())) {
                favoriteButton.setImageResource(R.drawable.ic_favorite_solid);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorite_border);
            }
            favoriteButton.setOnClickListener(this::onClick);
            // The example line uses the first synonym and first antonym; any exception, such as
            // missing word data or an empty list, leaves the text as it was.
            try {
                exampleText.setText("Example - " + quoteAndWord.getWordData().getSynonyms().get(0) + "\n" + quoteAndWord.getWordData().getAntonyms().get(0));
            } catch (Exception ignored) {
            }
            shareButton.setOnClickListener(v -> shareQuote(quoteAndWord, v));
            // Saving the result and updating the home-screen widgets uses the context stored in
            // onCreateView.
            if (prefs != null) {
                prefs.saveDailyResult(new DailyResult(quoteAndWord));
                AppUtils.updateWordAndQuoteWidgets(context);
            }


        } else {
            contentLayout.setVisibility(View.GONE);
            if (!NetworkState.isConnected()) {
                progressBar.setVisibility(View.GONE);
                errorText.setText(getResources().getString(R.string.no_internet_first_use));
                errorText.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Kept for showQuoteAndWord's widget update.
        context = requireContext();
        return view;
    }

    @Override
    public void onSelectionChanged(List<Integer> positions, List<Word> items, boolean isNewDataLoaded) {

    }

    /**
     * When the dictionary reports offline-only mode a long toast is shown and no search starts;
     * otherwise the tapped text is searched with the "link" argument.
     */
    @Override
    public void onWordClicked(String text,
                              String language,
                              int position) {
        if (dictionary.isOfflineOnly()) {
            Toast.makeText(requireActivity(), getString(R.string.no_internet_and_offline_dictionary_error), Toast.LENGTH_LONG).show();
        } else {
            AppUtils.search(requireContext(), text, "link");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shared click handler for every view wired in bindViews and showQuoteAndWord; the switch
     * needs constant resource ids, hence the lint suppression.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_facebook:
                AppUtils.openUrl(requireContext(), getString(R.string.facebook_link));
                break;
            case R.id.ll_insta:
                AppUtils.openUrl(requireContext(), getString(R.string.insta_link));
                break;
            case R.id.ll_linkedin:
                AppUtils.openUrl(requireContext(), getString(R.string.linkedin_link));
                break;
            case R.id.tv_url:
                openWebsite();
                break;
            case R.id.ib_leaderboard:
                LeaderBoardActivity.start(requireActivity());
                break;
            // expanded is flipped first so toggleTrending reads the new state.
            case R.id.ib_trend_chevron:
                expanded = !expanded;
                toggleTrending();
                break;
            case R.id.ib_wod_chevron:
                toggleExpand(wodLayout, wodChevron);
                break;
            // When the word has a meaning, AddToFavDialog handles the change and reports back
            // through onValueChanged. Otherwise the favourite is toggled here, and the icon
            // follows the boolean that toggleFavorite returns.
            case R.id.ib_favorite:
                if (!TextUtils.isEmpty(wordOfDay.getWin())) {
                    AddToFavDialog.newInstance(getChildFragmentManager(), wordOfDay.getWin(), wordOfDay.getWen());
                } else {
                    Word word = new Word(wordOfDay.getWen());
                    favoriteButton.setImageResource(favorites.toggleFavorite(word) ? R.drawable.ic_favorite_solid : R.drawable.ic_favorite_border);
                }
                break;
            case R.id.word:
                searchWord(wordText.getText().toString());
                break;
            case R.id.meaning:
                searchWord(meaningText.getText().toString());
                break;
            case R.id.title_word:
                mainActivity.openFragment(WordFragment.newInstance());
                break;
            case R.id.title_quote:
                mainActivity.openFragment(QuoteFragment.newInstance());
                break;
            case R.id.title_games:
                ((MainActivity) requireActivity()).openFragment(QuizTypeFragment.newInstance());
                break;
            case R.id.remove_ads:
            case R.id.remove_ads_two:
              openRemoveAds();
              break;

        }
    }

    /**
     * Stores the new popular words with today's date string before redrawing, so refreshTrending
     * reads the updated repository.
     */
    @Subscribe
    public void onPopularWordResult(PopularWordsResult result) {
        trendingRepo.update(result.popularWords, AppUtils.getCurrentDateString());
        refreshTrending();
    }

    /**
     * Unwraps the holder and passes its result on; a null result goes to the error or spinner
     * branch of showQuoteAndWord.
     */
    @Subscribe
    public void onQuoteAndWordResult(QuoteAndWordHolder result) {

        showQuoteAndWord(result.result);
    }
    /**
     * Set by loadBottomAd and loadTopAd; only bindViews clears the two flags, so after onPause
     * destroys the loaders no new ads are requested until the view is bound again.
     */
    private boolean bottomAdRequested = false;

    private boolean topAdRequested = false;

    /**
     * Called for every scroll change once bindViews has registered the listener. It requests the
     * bottom ad when the scroll offset comes within 1000 px of the trending section's top. For
     * example, with the top at 2400 a scrollY of 1400 gives 2400 >= 2400 and starts the load.
     */
    @Override
    public void onScrollChanged() {
        if (prefs.isPremiumUser()) return;


        if (scrollView.getScrollY() + 1000 >= trendingWordLayout.getTop() ) {
            String message = "Load bottom Ad " + scrollView.getScrollY() + " " + trendingWordLayout.getTop();
            loadBottomAd();
        }
    }

    @Override
    public void onItemLongPressed(SearchItem item, int index) {

    }

    /**
     * Reacts only to the AddToFavDialog key and re-reads the favourite state instead of trusting
     * the passed value.
     */
    @Override
    public void onValueChanged(String key, boolean value) {
        if (AddToFavDialog.TAG.equals(key))
            favoriteButton.setImageResource(favorites.isFavorite(wordOfDay.getWen()) ? R.drawable.ic_favorite_solid : R.drawable.ic_favorite_border);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and unregistration in onPause limit event delivery to the resumed
        // state.
        EventBus.getDefault().register(this);
        // The prompt is keyed by "search_count" and may do nothing on a given resume.
        RatePrompt.maybePrompt((AppCompatActivity) requireActivity(), "search_count");
        updateAdVisibility();
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        // The loaders are destroyed but not cleared, and the request flags stay set.
        if(topAdLoader != null) topAdLoader.destroy();
        if (bottomAdLoader != null) bottomAdLoader.destroy();
        super.onPause();
    }

    @Override
    public void refresh() {
        try {
            // Quotes reload only when both daily flags are on, matching the single quoteRepo.load
            // that serves both cards.
            if (featureFlags.isEnabled("quote_of_the_day") && featureFlags.isEnabled("word_of_the_day")) {
                quoteRepo.load();
            }
            if (featureFlags.isEnabled("popular_words_feature")) {
                loadPopularWords();
            }
        } catch (Exception e) {
            //do nothing
        }

    }

    /**
     * bindViews runs before the child fragments are placed into their containers.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        addFragment( MenuFragment.newInstance(), R.id.menu_container);
        addFragment(QuizGamesFragment.newInstance(), R.id.games_container);
        addFragment(VocabListFragment.newInstance(1), R.id.lists_container);
    }
}
