/*
 * Declares the singleton-scoped Dagger component built from AppModule and ForumModule, whose six
 * methods each fill the injected fields of one forum screen or dialog; ForumComponentImpl supplies
 * the implementation.
 */
package com.pelravo.android.forum;

import com.pelravo.android.di.AppModule;

import dagger.Component;

import javax.inject.Singleton;

/** This component provides methods for injecting objects into fragments and activities. */
@Singleton
@Component(modules = {AppModule.class, ForumModule.class})
public interface ForumComponent {

  void injectActivity(ForumActivity forumActivity);

  void injectSearchView(TopicThreadFragment searchResultsFragment);

  void injectFeedFragment(ForumFeedFragment forumFeedFragment);

  void injectMainFragment(ForumMainFragment forumFragment);

  void injectDialog(QuoteReplyFragment dialog);

  void injectPostFragment(NewTopicFragment postFragment);
}
