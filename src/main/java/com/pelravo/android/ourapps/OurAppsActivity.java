/*
 * Shows a list of sibling dictionary apps that the user can open in the store. onCreate sets the
 * layout, makes the toolbar's up arrow act as back, then fills products through loadProducts and
 * hands that list to a ProductAdapter on the RecyclerView. Tapping a row's icon is handled in
 * ProductViewHolder. Other screens open this one through start.
 */
package com.pelravo.android.ourapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelravo.android.ThemedActivity;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;

public class OurAppsActivity extends ThemedActivity {

    /**
     * loadProducts appends to this one list and returns it, so the adapter shows this same
     * instance.
     */
    final ArrayList<AppInfo> products = new ArrayList<AppInfo>();

    // This app's own language is left out of the list.
    private void addIfNotKonkani(AppInfo appInfo) {
        if (!("kok".equals(appInfo.getLanguageCode())))
            products.add(appInfo);
    }

    /**
     * Entries appear in the order added; addIfNotKonkani drops the Konkani entry, leaving nine
     * rows.
     */
    private ArrayList<AppInfo> loadProducts() {

        addIfNotKonkani(new AppInfo("Wordbook Bengali", "bn", "com.pelravo.dictionary.bengali.english"));
        addIfNotKonkani(new AppInfo("Wordbook Gujarati", "gu", "com.pelravo.dictionary.gujarati.english"));
        addIfNotKonkani(new AppInfo("Wordbook Hindi", "hi", "com.pelravo.android"));
        addIfNotKonkani(new AppInfo("Wordbook Kannada", "kn", "com.pelravo.dictionary.kannada.english"));
        addIfNotKonkani(new AppInfo("Wordbook Malayalam", "ml", "com.pelravo.dictionary.malayalam.english"));
        addIfNotKonkani(new AppInfo("Wordbook Marathi", "mr", "com.pelravo.dictionary.marathi.english"));
        addIfNotKonkani(new AppInfo("Wordbook Punjabi", "pa", "com.pelravo.dictionary.punjabi.english"));
        addIfNotKonkani(new AppInfo("Wordbook Tamil", "ta", "com.pelravo.dictionary.tamil.english"));
        addIfNotKonkani(new AppInfo("Wordbook Telugu", "te", "com.pelravo.dictionary.telugu.english"));
        addIfNotKonkani(new AppInfo("Wordbook Konkani", "kok", "com.pelravo.dictionary.konkani.english"));

        return products;
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_our_products);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar is non-null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(view -> onBackClicked(view));

        RecyclerView recyclerView = findViewById(R.id.recycler_products);
        recyclerView.setAdapter(new ProductAdapter(this, loadProducts()));
    }

    /**
     * Takes a FragmentActivity only to use it as the Context for the launch intent.
     */
    public static void start(FragmentActivity context) {
        context.startActivity(new Intent(context, OurAppsActivity.class));
    }
}
