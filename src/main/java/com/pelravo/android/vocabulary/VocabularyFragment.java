/*
 * A refreshable screen that fills four containers with child fragments: liked words, private
 * lists, featured lists and a collection. onCreate injects the repository and quiz client and
 * handles the launch arguments once, which may open the leaderboard or a quiz for a list id. It
 * then turns on the repository cache. onCreateView inflates the layout and adds the sections, and
 * refresh adds them again. Taps on the private or public entry open AllVocabFragment through
 * MainActivity. The action-mode callbacks inflate a delete menu titled "0 Selected" but handle no
 * item.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.pelravo.android.MainActivity;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.vocabularyquizz.LeaderBoardActivity;
import com.pelravo.android.vocabularyquizz.QuizzActivity;
import com.pelravo.android.vocabularyquizz.QuizzApiClient;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

public class VocabularyFragment extends RefreshableFragment implements
        ActionMode.Callback, View.OnClickListener {

    private static final String TAG = VocabularyFragment.class.getSimpleName();

    @Inject
    VocabularyRepository vocabViewModel;

    @Inject
    QuizzApiClient quizzRepository;

    public VocabularyFragment() {
        // Required empty public constructor
    }


    /**
     * The list id taken from the launch arguments is handed to QuizzActivity.launch with the host
     * activity.
     */
    private void openQuizz(String listId) {
        QuizzActivity.launch(getActivity(), listId, null);
    }

    /**
     * Being offline only triggers a toast; the sections are still added, and each call builds
     * fresh fragment instances.
     */
    private void refreshSections() {
        if (!AppUtils.isNetworkAvailable(getContext())) {
            Toast.makeText(getContext(), "Device is offline", Toast.LENGTH_SHORT).show();
        }
        addSection(LikedWordsFragment.newInstance(), R.id.ll_favorite);
        addSection(PrivateListViewFragment.newInstance(), R.id.ll_private);
        addSection(FeaturedListViewFragment.newInstance(), R.id.ll_featured);
        addSection(CollectionViewFragment.newInstance(1), R.id.ll_collection);
    }

    /**
     * The leaderboard key is checked first, so it wins when both keys are present. With neither
     * key, nothing opens. The bundle must be non-null.
     */
    private void handleArguments(Bundle arguments) {
        if (arguments.containsKey("NOTIF_LEADERBOARD")) {
            openLeaderBoard();
        } else if (arguments.containsKey(getString(R.string.listid))) {
            openQuizz(arguments.getString(getString(R.string.listid)));
        }
    }

    /**
     * Creates a new instance of this fragment with an empty argument bundle.
     *
     * @return A new instance of fragment VocabularyFragment.
     */
    public static VocabularyFragment newInstance() {
        // An empty bundle is attached so handleArguments in onCreate gets a bundle rather than null
        // when no extras are supplied.
        VocabularyFragment fragment = new VocabularyFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null fragment is skipped. replace swaps out whatever the container holds, so repeated
     * refreshes do not stack sections, and the commit runs asynchronously on the child manager.
     */
    private void addSection(Fragment fragment, int layoutId) {
        if(fragment == null) return;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(layoutId, fragment);
        transaction.commit();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        ((PelravoApplication) getActivity().getApplicationContext())
                .getVocabularyComponent()
                .injectVocabulary(this);
        PrefsManager.getInstance(getContext());
        // Runs only on first creation, so recreation with the same arguments does not open a
        // quiz or leaderboard again after a configuration change.
        if (savedInstanceState == null) {
            handleArguments(getArguments());
        }
        // Set on every creation, including recreation, unlike the argument handling above.
        vocabViewModel.setUseCache(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vocabulary, container, false);
        // Binds any annotated views in this fragment to the inflated layout.
        ButterKnife.bind(this, view);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        ProgressBar progressBar = view.findViewById(R.id.progress_bar);

        LinearLayout llCollection = view.findViewById(R.id.ll_collection);
        LinearLayout llFavorite = view.findViewById(R.id.ll_favorite);
        LinearLayout llFeatured = view.findViewById(R.id.ll_featured);

        LinearLayout llPrivate = view.findViewById(R.id.ll_private);
        // Runs on every view creation, so returning to this fragment rebuilds all four sections.
        refreshSections();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the private and public list entries have a case here; any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_vm_private:
                openPrivateList();
                break;

            case R.id.tv_vm_public:
                openPublicList();
                break;
        }
    }


    private void openLeaderBoard() {
        LeaderBoardActivity.start(getActivity());
    }

    private void openPrivateList() {
        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException here and in openPublicList.
        MainActivity activity = (MainActivity) getActivity();
        // Index 0 is used for the private entry and 1 for the public one.
        activity.openFragment(AllVocabFragment.newInstance(0));
    }

    private void openPublicList() {
        MainActivity activity = (MainActivity) getActivity();
        activity.openFragment(AllVocabFragment.newInstance(1));
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.menu_delete, menu);
        // The title starts at zero and nothing in this class updates it.
        mode.setTitle("0 Selected");
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Returning false reports every action item as unhandled.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

    }

    @Override
    public void refresh() {
        refreshSections();
    }
}
