/*
 * Hosts the registration screens as tabs. onCreate sets the layout, calls the component's
 * injection, then sets up the toolbar with an up arrow. It then builds a ViewPager whose pages
 * come from RegistrationPagerAdapter, with the TabLayout showing the page titles.
 */
package com.pelravo.android.registration;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.ThemedActivity;
import com.pelravo.dictionary.konkani.english.R;

public class RegistrationActivity extends ThemedActivity {

  private void setupViewPager() {
    ViewPager viewPager = findViewById(R.id.view_pager);
    RegistrationPagerAdapter adapter = new RegistrationPagerAdapter(getSupportFragmentManager(), this);
    viewPager.setAdapter(adapter);

    TabLayout tabLayout = findViewById(R.id.tab_layout);
    // This runs after setAdapter so the tabs are built from the adapter's pages.
    tabLayout.setupWithViewPager(viewPager);
  }

  private void setupToolbar() {
    Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The content view must be set before setupToolbar and setupViewPager call findViewById, or
    // they would get null.
    setContentView(R.layout.activity_registration);
    // Assumes the application context is PelravoApplication; the injection it calls sets nothing
    // on this activity.
    RegistrationComponent component = ((PelravoApplication) getApplicationContext()).getRegistrationComponent();
    component.injectRegistrationActivity(this);
    setupToolbar();
    setupViewPager();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any options item, the up arrow included, finishes the activity.
    finish();
    return super.onOptionsItemSelected(item);
  }
}
