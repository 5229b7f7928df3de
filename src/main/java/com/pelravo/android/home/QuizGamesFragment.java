/*
 * Shows the available quiz types as a horizontal list. onCreateView inflates the layout and binds
 * the RecyclerView, then fills it from a string-array resource. Each name in that array is paired
 * with a fixed drawable icon at the same index, and the resulting list is given to a
 * QuizTypeAdapter.
 */
package com.pelravo.android.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.quiz.adapter.QuizTypeAdapter;
import com.pelravo.android.quiz.model.QuizType;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class QuizGamesFragment extends BaseHomeFragment {
    
    private RecyclerView recyclerView;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery. The binding must run
        // before setUpRecycler, which uses the recyclerView field.
        View v = inflater.inflate(R.layout.fragment_home_games, container, false);
        bindRecyclerView(v);
        
        setUpRecycler();
        return v;
    }
    
    private void bindRecyclerView(View v) {
        recyclerView = v.findViewById(R.id.recycler);
    }
    
    /**
     * Returns a fresh instance with no arguments bundle; nothing is configured beyond the default
     * constructor.
     */
    public static Fragment newInstance() {
        return new QuizGamesFragment();
    }
    
    private void setUpRecycler() {
        List<QuizType> quizTypes = buildQuizTypes();
        // The adapter and the horizontal layout manager both take the context returned by
        // getContext().
        QuizTypeAdapter quizTypeAdapter = new QuizTypeAdapter(getContext(), quizTypes, true);
        // Scrolls sideways with items in normal order (not reversed).
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(quizTypeAdapter);
    }
    
    // Icons are matched by position with the entries of R.array.quiz_types
    private List<QuizType> buildQuizTypes() {
        List<QuizType> quizTypes = new ArrayList<>();
        String[] quiz_types = getResources().getStringArray(R.array.quiz_types);
        int[] icons = {R.drawable.ic_spell_bee,
            R.drawable.ic_picture_guess,
            R.drawable.ic_crossword,
            R.drawable.ic_polygon,
            R.drawable.ic_word_guess,
            R.drawable.ic_word_game,
            R.drawable.ic_antonyms,
            R.drawable.ic_synonyms};
        // The array can hold at most eight names, the number of icons; each further name would
        // index past the end of icons. For example, entry three gets ic_crossword.
        for (int i = 0; i < quiz_types.length; i++) {
            quizTypes.add(new QuizType(quiz_types[i], icons[i]));
        }
        return quizTypes;
    }
}
