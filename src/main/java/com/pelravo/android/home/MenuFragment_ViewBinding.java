/*
 * Connects MenuFragment's twelve button fields to views in an inflated tree and later clears them.
 * The constructor resolves each field by its id. unbind sets them all to null and drops the
 * fragment, so it can run only once per binding.
 */
package com.pelravo.android.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

public class MenuFragment_ViewBinding implements Unbinder {
  private MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    // findRequiredView throws when an id is absent from source, so the layout must contain all
    // twelve buttons. The fields are plain View, so no widget type is checked.
    target.btnAccount = Utils.findRequiredView(source, R.id.btn_account, "field 'btnAccount'");
    target.btnTranslate = Utils.findRequiredView(source, R.id.btn_translate, "field 'btnTranslate'");
    target.btnFavorite = Utils.findRequiredView(source, R.id.btn_favorite, "field 'btnFavorite'");
    target.btnVocab = Utils.findRequiredView(source, R.id.btn_vocab, "field 'btnVocab'");
    target.btnForum = Utils.findRequiredView(source, R.id.btn_forum, "field 'btnForum'");
    target.btnSettings = Utils.findRequiredView(source, R.id.btn_settings, "field 'btnSettings'");
    target.btnHistory = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory'");
    target.btnBrowse = Utils.findRequiredView(source, R.id.btn_browse, "field 'btnBrowse'");
    target.btnRecord = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord'");
    // The field btnSub is paired with the id btn_subscribe, so a rename on either side must change
    // this line too.
    target.btnSub = Utils.findRequiredView(source, R.id.btn_subscribe, "field 'btnSub'");
    target.btnShare = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
    target.btnApps = Utils.findRequiredView(source, R.id.btn_apps, "field 'btnApps'");
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // A second unbind call throws IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAccount = null;
    target.btnTranslate = null;
    target.btnFavorite = null;
    target.btnVocab = null;
    target.btnForum = null;
    target.btnSettings = null;
    target.btnHistory = null;
    target.btnBrowse = null;
    target.btnRecord = null;
    target.btnSub = null;
    target.btnShare = null;
    target.btnApps = null;
  }
}
