/*
 * Hosts a crossword screen. It sets up a toolbar with an up button and a help menu, then reads the
 * "xwordId" and "isXword" intent extras. For that id it places either a CrosswordFragment or a
 * CollectionCrosswordFragment in the container. The up button goes back through onBackPressed, and
 * the help item opens the games help through AppUtils.
 */
package com.pelravo.android.crosswordgame;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelravo.android.ThemedActivity;
import com.pelravo.android.crosswordgame.model.CollectionCrosswordFragment;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

public class CrosswordCollectionActivity  extends ThemedActivity {

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.crossword));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_crossword);

        setUpToolbar();

        // Both extras come from the launching intent. When "isXword" is absent it defaults to
        // false, so the collection fragment is shown. A missing id reaches the fragment factory as
        // null.
        String xwordId = getIntent().getStringExtra("xwordId");
        boolean isXword = getIntent().getBooleanExtra("isXword",false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        // replace leaves the container holding a single fragment. This transaction runs on every
        // onCreate, recreation included.
        transaction.replace(R.id.container,isXword ? CrosswordFragment.newInstance(xwordId): CollectionCrosswordFragment.newInstance(xwordId));
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_help, menu);
        return true;
    }

    /**
     * The lint check is suppressed because this switch compares against R.id fields.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both handled items still fall through to the superclass call, and its result is
        // returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_help:
                AppUtils.openGamesHelp(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
