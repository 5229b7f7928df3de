/*
 * Runs a bottom sheet that requests words for a search text, lets the user pick some, and then
 * either adds them to favourites or passes them to AddWordFragment. onCreate injects the
 * repository and favourites manager and reads the search text. onViewCreated starts the request
 * and fills the sort spinner. The words come back later as an ExportedResult on the EventBus, and
 * only then are the adapter, the action buttons and the spinner listener wired up. The sheet
 * cannot be cancelled, and onDismiss and onCancel pass on to the framework only after the close
 * button sets dismissAllowed.
 */
package com.pelravo.android.vocabulary;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.favorites.FavoritesManager;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.adapter.WordChooserAdapter;
import com.pelravo.android.vocabulary.results.ExportedResult;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ExportWordsDialog extends BottomSheetDialogFragment implements View.OnClickListener, WordChooserAdapter.SelectionListener, AdapterView.OnItemSelectedListener {

    private static final String TAG = ExportWordsDialog.class.getSimpleName();

    @Inject
    FavoritesManager favoritesManager;
    @Inject
    VocabularyRepository vocabRepository;

    private ImageButton directionButton;
    private ProgressBar progressBar;
    private RecyclerView wordsRecyclerView;
    private WordChooserAdapter wordsAdapter;
    private Spinner sortSpinner;
    private View mainView;

    private String searchText;
    private View favoriteButton;
    private ImageButton favoriteIconButton;
    private View continueButton;
    private TextView selectedCountView;
    private AppCompatCheckBox checkAll;
    /**
     * Starts true; toggleDirection flips it and pushes the new value to the adapter.
     */
    private boolean ascending = true;
    /**
     * onItemSelected hands the selected label itself, such as "Repeated", to
     * WordChooserAdapter.sortBy, so these strings are the sort keys.
     */
    private final String[] sortOptions = {"Alphabetical", "Repeated", "Difficult"};

    // set only by the close button; blocks cancel and dismiss otherwise
    private boolean dismissAllowed = false;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params are generated for the root
        // view.
        View view = inflater.inflate(R.layout.layout_export_words, null);
        selectedCountView = view.findViewById(R.id.tv_selected);
        progressBar = view.findViewById(R.id.progress_bar);
        wordsRecyclerView = view.findViewById(R.id.recycler);
        continueButton = view.findViewById(R.id.btn_continue);
        favoriteIconButton = view.findViewById(R.id.ib_favorite);
        favoriteButton = view.findViewById(R.id.btn_favorite);
        checkAll = view.findViewById(R.id.check_all);
        sortSpinner = view.findViewById(R.id.spinner);
        favoriteIconButton = view.findViewById(R.id.ib_favorite);
        ImageButton close = view.findViewById(R.id.ib_close);
        directionButton = view.findViewById(R.id.ib_direction);
        mainView = view.findViewById(R.id.main);
        // Only close and direction get listeners here; continue and favourite stay unwired until
        // onExportResult receives words.
        close.setOnClickListener(this::onClick);
        directionButton.setOnClickListener(this::onClick);
        wordsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));

        return view;

    }

    /**
     * The search text travels in the arguments bundle under "text", which is read back in onCreate.
     */
    public static ExportWordsDialog newInstance(String searchText) {

        ExportWordsDialog dialog = new ExportWordsDialog();

        Bundle bundle = new Bundle();
        bundle.putString("text", searchText);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With setCancelable(false) the back key and outside touches do not cancel the sheet.
        // Injection in the next line must happen here, before onViewCreated uses vocabRepository,
        // and it needs the application object to be a PelravoApplication.
        setCancelable(false);
        ((PelravoApplication) getActivity().getApplicationContext()).getVocabularyComponent().injectExportWords(this);
        searchText = getArguments().getString("text");

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSelectionChanged(int size) {
        // Shows, for example, "3 selected" when the adapter reports three chosen words.
        selectedCountView.setText(size + " selected");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The detected code is lowercased and sent with the text to exportWords2; the words arrive
        // later through onExportResult, not as a return value.
        String language = AppUtils.detectLanguageCode(searchText);
        vocabRepository.exportWords2(searchText, language.toLowerCase());
        // The spinner gets its options now but no listener, so a pick made before the words arrive
        // does not reach any adapter.
        setupSortSpinner();
        checkAll.setOnCheckedChangeListener((buttonView, isChecked) ->
                onCheckAllChanged(buttonView, isChecked));
    }

    private void onCheckAllChanged(CompoundButton buttonView, boolean isChecked) {
        // Copied to a local and null-checked because the checkbox can be toggled before
        // onExportResult creates the adapter.
        final WordChooserAdapter adapter = this.wordsAdapter;
        if (adapter != null) {
            adapter.selectAll(isChecked);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The bus is registered only between onStart and onStop, so a result posted outside that
        // window is not delivered to this dialog.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onExportResult(ExportedResult result) {

        // Only a successful result with at least one word opens the list. A success with zero
        // words and a failure both end in a toast and dismiss().
        if (result.isSuccess() && result.getResponse().getNumWords() > 0) {

            showContent();
            // A fresh adapter replaces any earlier one; this dialog is its SelectionListener, so
            // selection changes update the count text.
            wordsAdapter = new WordChooserAdapter(this, result.getResponse().getWords());
            wordsRecyclerView.setAdapter(wordsAdapter);
            continueButton.setEnabled(true);
            continueButton.setOnClickListener(this);
            favoriteButton.setEnabled(true);
            favoriteButton.setOnClickListener(this::onClick);
            // The spinner listener is attached only at this point, after the adapter has been
            // created.
            sortSpinner.setOnItemSelectedListener(this);
        } else {

            if (result.isSuccess()) {
               Toast.makeText(getContext(), "No words found in dictionary", Toast.LENGTH_SHORT).show();
            } else {
                // On failure the result key itself is shown as the toast text.
                Toast.makeText(getContext(), result.getKey(), Toast.LENGTH_SHORT).show();
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Skipped unless dismissAllowed is true, so the framework's dismiss handling does not run
        // for other dismissals.
        if (dismissAllowed) {
            super.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (dismissAllowed) {
            super.onCancel(dialog);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Serves the continue button, which is registered as this, and the buttons registered as
        // this::onClick; ids without a case are ignored.
        switch (view.getId()) {
            case R.id.btn_continue:
                showExportDialog();
                break;
            case R.id.btn_favorite:
                addSelectedToFavorites();
                break;
            case R.id.ib_direction:
                toggleDirection();
                break;
            case R.id.ib_close:
                // Set before dismiss() so that the onDismiss override passes the call on to the
                // framework.
                dismissAllowed = true;
                dismiss();
                break;
        }

    }

    private void showContent() {
        mainView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void setupSortSpinner() {
        // Uses the fragment's context, so it must run while the fragment is attached, as it does
        // from onViewCreated.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, sortOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sortSpinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        final WordChooserAdapter adapter = this.wordsAdapter;
        if (adapter != null) {
            // Reads the label from the spinner rather than using position; for example, position 1
            // sends "Repeated".
            adapter.sortBy((String) sortSpinner.getSelectedItem());
        }
    }

    private void toggleDirection() {

        // Starting from true, the first press sets false and plays rotate_up; the next press sets
        // true and plays rotate_down.
        ascending = ! ascending;
        Animation animation = AnimationUtils.loadAnimation(getContext(), ascending ? R.anim.rotate_down : R.anim.rotate_up);
        // Fill-after keeps the button in its rotated end state, so the arrow keeps showing the
        // current direction.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        directionButton.startAnimation(animation);

        WordChooserAdapter adapter = this.wordsAdapter;
        if (adapter != null) {
            adapter.setAscending(ascending);
        }
    }

    private void addSelectedToFavorites() {

        // Reached only from the favourite button, which is wired after the adapter exists. The
        // count comes from getSelectedList, while the words come from getSelectedWords.
        int size  = this.wordsAdapter.getSelectedList().size();

        if (size == 0) {
            Toast.makeText(getContext(), "No words selected!",Toast.LENGTH_SHORT).show();
        } else {
            favoriteIconButton.setImageResource(R.drawable.ic_favorite_solid);

            ArrayList<String> hindiList = new ArrayList<>();
            ArrayList<String> englishList = new ArrayList<>();

            // Words detected as "en" go to englishList and every other code goes to hindiList.
            // Each group is saved in its own addFavorites call, and an empty group is skipped.
            for (String word : wordsAdapter.getSelectedWords()) {
                if ("en".equals(AppUtils.detectLanguageCode(word))) {
                    englishList.add(word);
                } else {
                    hindiList.add(word);
                }
            }

            if (englishList.size() > 0) {
                favoritesManager.addFavorites(englishList);
            }

            if (hindiList.size() > 0) {
                favoritesManager.addFavorites(hindiList);
            }

            // The message changes with the count: 1 gives "1 word added to favourites", 4 gives "4
            // words added to favourites".
            Toast.makeText(getActivity(), size + " " + (size > 1 ? "words" : "word") + " added to favourites", Toast.LENGTH_SHORT).show();
        }
    }


    private void showExportDialog() {
        // Returns early if the button is clicked before the adapter exists.
        if (wordsAdapter == null) return;

        // Logged-out users get the login dialog whatever is selected. Logged-in users need at
        // least one selected word to open AddWordFragment with the selected texts.
        if (vocabRepository.isLoggedIn()) {
            if (this.wordsAdapter.getSelectedList().size() > 0) {
                AddWordFragment filterBottomSheet = new AddWordFragment(wordsAdapter.getSelectedWordTexts());
                filterBottomSheet.show(getActivity().getSupportFragmentManager(), null);
            } else {
                Toast.makeText(getContext(), "No words selected!",Toast.LENGTH_SHORT).show();
            }
        } else {
            AppUtils.showLoginDialog(getActivity(), R.string.login_for_vocabulay);
        }
    }
}
