/*
 * Shows a two-column grid of quiz types and a card that opens the dashboard. onViewCreated binds
 * the views, wires the dashboard click, turns on the options menu and fills the grid, in that
 * order. Grid entries pair the names in a string array resource with a fixed list of icons by
 * index. Clicking the card starts DashboardActivity, and the help menu item opens the games help.
 */
package com.pelravo.android.quiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.gamedashboard.DashboardActivity;
import com.pelravo.android.quiz.adapter.QuizTypeAdapter;
import com.pelravo.android.quiz.model.QuizType;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class QuizTypeFragment extends RefreshableFragment implements View.OnClickListener {
  private CardView dashboardCard;
  private Intent dashboardIntent;
  private RecyclerView quizTypeList;

  private List<QuizType> createQuizTypes() {
    List<QuizType> quizTypes = new ArrayList<>();
    String[] quizTypesNames = getResources().getStringArray(R.array.quiz_types);
    // Icons are matched to names by index, so name i shows icon i. The array holds eight icons, so
    // the string array must have at most eight names or the loop throws
    // ArrayIndexOutOfBoundsException. Reordering either list alone breaks the pairing.
    int[] quizTypesIcons = {
        R.drawable.ic_spell_bee,
        R.drawable.ic_picture_guess,
        R.drawable.ic_crossword,
        R.drawable.ic_polygon,
        R.drawable.ic_word_guess,
        R.drawable.ic_word_game,
        R.drawable.ic_antonyms,
        R.drawable.ic_synonyms};
    // The loop runs over the names, so an empty string array gives an empty grid.
    for (int i = 0; i < quizTypesNames.length; i++) {
      quizTypes.add(new QuizType(quizTypesNames[i], quizTypesIcons[i]));
    }
    return quizTypes;
  }

  private void bindViews(View v) {
    quizTypeList = v.findViewById(R.id.quiz_type_rv);
    dashboardCard = v.findViewById(R.id.dashboard);
  }

  public static QuizTypeFragment newInstance() {
    return new QuizTypeFragment();
  }

  /**
   * Nothing is reloaded here; the grid is built only once, when the view is created.
   */
  @Override
  public void refresh() {

  }

  private void setupDashboardClick() {
    dashboardCard.setOnClickListener(this);
  }

  private void setupQuizTypeList() {
    List<QuizType> quizTypes = createQuizTypes();
    QuizTypeAdapter quizTypeAdapter = new QuizTypeAdapter(getContext(), quizTypes);
    // The two means two columns; items fill the grid row by row.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
    quizTypeList.setLayoutManager(layoutManager);
    quizTypeList.setAdapter(quizTypeAdapter);
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    inflater.inflate(R.menu.menu_help, menu);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_quiz_type, container, false);
    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // After the help item is handled, the event still goes to super, and its result is returned.
    switch (item.getItemId()) {
      case R.id.action_help:
        AppUtils.openGamesHelp(getContext());
        break;

      default:
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dashboard:
        // The intent is built on the first click and reused for later clicks.
        if (dashboardIntent == null) {
          dashboardIntent = new Intent(getContext(), DashboardActivity.class);
        }
        startActivity(dashboardIntent);
        break;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // bindViews must run first, because setupDashboardClick and setupQuizTypeList use the fields
    // it sets. Run in another order, they would throw NullPointerException.
    bindViews(view);
    setupDashboardClick();
    // Without this call, onCreateOptionsMenu is not invoked and the help item never appears.
    setHasOptionsMenu(true);
    setupQuizTypeList();
  }
}
