/*
 * Dagger component over AppModule and BrowseModule that injects the browse fragment and the browse
 * adapter. Being @Singleton, its scoped bindings are shared by both within one component instance.
 */
package com.pelravo.android.browse;

import com.pelravo.android.browse.adapter.BrowseAdapter;
import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
    AppModule.class,
    BrowseModule.class
})
public interface BrowseComponent {

  void injectBrowseFragment(BrowseFragment browseFragment);

  void injectBrowseAdapter(BrowseAdapter browseAdapter);

}
