/*
 * Searches vocabulary lists, with popup menus for sorting and filtering the results. onCreate
 * injects the repository, builds a VocabSearchAdapter on it and calls initViews, which runs an
 * empty search so results appear before any typing. Every query change or submit passes its text
 * to adapter.search. Sort and filter choices are kept as menu item ids and checked again each time
 * a menu opens. The adapter's lock callbacks lead to premium or subscription dialogs, and opening
 * a vocab shows a VocabDetailsSheet.
 */
package com.pelravo.android.vocabulary;

import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.BaseActivity;
import com.pelravo.android.Callback2;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.app.InAppPurchaseFragment;
import com.pelravo.android.util.AdUtils;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.vocabulary.adapter.VocabListAdapter;
import com.pelravo.android.vocabulary.adapter.VocabSearchAdapter;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.dictionary.konkani.english.R;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class QuizzSearchActivity extends BaseActivity implements SearchView.OnQueryTextListener, VocabListAdapter.VocabListCallback {

    public static final String TAG = QuizzSearchActivity.class.getSimpleName();

    private ImageButton filterButton;
    private ImageButton sortButton;
    private ImageButton backButton;
    private ImageButton homeButton;

    private PopupMenu sortMenu;
    private PopupMenu filterMenu;
    /**
     * -1 means nothing has been chosen yet, so the menu opens with no item checked.
     */
    private int selectedSortId = -1;
    private int selectedFilterId = -1;

    private RecyclerView recyclerView;

    private SearchView searchView;


    /**
     * It is injected in onCreate before the adapter is built, because the adapter's constructor
     * receives it.
     */
    @Inject
    VocabularyRepository presenter;

    VocabSearchAdapter adapter;


    /**
     * setContentView and the adapter must already exist here. The menus are built last because
     * they anchor to filterButton and sortButton, which are found above.
     */
    private void initViews() {


        filterButton = findViewById(R.id.ib_filter);
        sortButton = findViewById(R.id.ib_sort);
        backButton = findViewById(R.id.ib_back);
        recyclerView = findViewById(R.id.recycler);


        searchView = findViewById(R.id.search_view);
        homeButton = findViewById(R.id.ib_home);


        sortButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        backButton.setOnClickListener(this::onClick);
        homeButton.setOnClickListener(this::onClick);

        recyclerView.setAdapter(adapter);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);

        // An empty query fills the list before the user types anything.
        adapter.search("");

        setUpSortMenu();
        setUpFilterMenu();
    }

    /**
     * The menu item id itself is used as the filter value, so showFilterMenu can find the same
     * item again and the adapter gets the same id.
     */
    private boolean onFilterSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        selectedFilterId = id;
        if (adapter != null) {
            adapter.setFilter(id);
        }
        return true;
    }

    private boolean onSortSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        selectedSortId = id;
        if (adapter != null) {
            adapter.setSortOrder(id);
        }
        return true;
    }


    /**
     * super.onClick runs first, then the view id picks the action.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_home:
                finish();
                AppUtils.openMainActivity(this, null);
                break;
            case R.id.ib_back:
                onBackPressed();
                break;
            case R.id.ib_filter:
                showFilterMenu();
                break;
            case R.id.ib_sort:
                showSortMenu();
                break;
            default:
                break;
        }

    }

    /**
     * The remembered item is checked each time the menu is shown, so the current choice is marked
     * when the popup opens.
     */
    private void showFilterMenu() {
        if (selectedFilterId != -1) {
            filterMenu.getMenu().findItem(selectedFilterId).setChecked(true);
        }
        filterMenu.show();
    }

    private void showSortMenu() {

        if (selectedSortId != -1)
            sortMenu.getMenu().findItem(selectedSortId).setChecked(true);
        sortMenu.show();
    }


    /**
     * A theme wrapper built from the theme's popupMenu attribute gives the popup that style. The
     * popup anchors to filterButton, so that button must already be found.
     */
    private void setUpFilterMenu() {
        Context wrapper = new ContextThemeWrapper(this, AdUtils.resolveThemeAttribute(getTheme(), R.attr.popupMenu).resourceId);

        filterMenu = new PopupMenu(wrapper, filterButton);
        filterMenu.getMenuInflater().inflate(R.menu.quiz_filter, filterMenu.getMenu());
        filterMenu.setOnMenuItemClickListener(menuItem -> {

            return onFilterSelected(menuItem);
        });
    }

    private void setUpSortMenu() {
        // Built the same way as the filter menu, anchored to sortButton, with quiz_sort as its
        // items.
        Context wrapper = new ContextThemeWrapper(this, AdUtils.resolveThemeAttribute(getTheme(), R.attr.popupMenu).resourceId);
        sortMenu = new PopupMenu(wrapper, sortButton);
        sortMenu.getMenuInflater().inflate(R.menu.quiz_sort, sortMenu.getMenu());

        sortMenu.setOnMenuItemClickListener(menuItem -> onSortSelected(menuItem));
    }


    /**
     * The layout must be set before initViews looks up views, and injection must come before the
     * adapter, which takes the repository.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quizz_search);

        ((PelravoApplication) getApplicationContext()).getVocabularyComponent().injectQuizzSearch(this);


        adapter = new VocabSearchAdapter(this, presenter);
        initViews();


    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(adapter);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(adapter);
        super.onStop();
    }

    /**
     * Returning true tells SearchView that the submit is handled here.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        adapter.search(s);
        return true;
    }

    /**
     * Every keystroke starts a new search, including an empty string once the field is cleared.
     */
    @Override
    public boolean onQueryTextChange(String s) {
        adapter.search(s);
        return true;
    }

    /**
     * Cancel only closes the dialog. Subscribe goes through onSubscribeConfirmed, which closes it
     * and then opens the purchase fragment.
     */
    @Override
    public void onVocabLocked() {
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertStyle);
            builder.setTitle("Premium");
            builder.setMessage(getString(R.string.premium_list));
            builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            builder.setPositiveButton("Subscribe", (dialog, which) -> onSubscribeConfirmed(dialog, which));
            builder.show();

        }


    }

    @Override
    public void onQuizLocked() {
        // The callback ignores the user's answer, so both buttons only close the dialog.
        AppUtils.showConfirmDialog(this, getString(R.string.list_locked), "Locked", new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean locked) {
            }
        }, "Ok", "Cancel");

    }

    @Override
    public void onNetworkAvailable() {

    }

    @Override
    public void updateEmptyState(String message, int itemcount, boolean vmpublic, boolean showLoading) {
    }

    /**
     * The sheet's result callback is empty, so closing the sheet changes nothing here.
     */
    @Override
    public void openVocab(Vocab vocab) {
        VocabDetailsSheet sheet = new VocabDetailsSheet(vocab, aBoolean -> {

        });

        sheet.show(getSupportFragmentManager(), null);
    }

    private void onSubscribeConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        showSubscriptionDialog();
    }

    /**
     * The purchase callback is empty, so subscribing does not change this screen.
     */
    public void showSubscriptionDialog() {
        InAppPurchaseFragment fragment = InAppPurchaseFragment.newInstance(new Callback2<Boolean>() {
            @Override
            public void onResult(Boolean isSubscribed) {

            }
        });
        fragment.show(getSupportFragmentManager(), null);
    }

}
