/*
 * Wires a GeneralSettingsFragment to its inflated view. The constructor fills the fragment's view
 * fields by id from the source view and copies a set of display strings from the app resources.
 * unbind clears the view fields again. The constructor must run after the view exists and before
 * the fragment touches any of those fields. unbind must run at most once; after it the fragment's
 * view fields are null, while its string fields keep their values.
 */
package com.pelravo.android.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelravo.dictionary.konkani.english.R;

/**
 * Holds the bound fragment only between construction and unbind; a null target marks the bindings
 * as cleared.
 */
public class GeneralSettingsFragment_ViewBinding implements Unbinder {
  private GeneralSettingsFragment target;

  /**
   * The fragment's fields are written directly, so they must be visible to this class in the same
   * package. source is the root view that is searched, and it also supplies the Context for the
   * strings.
   */
  public GeneralSettingsFragment_ViewBinding(GeneralSettingsFragment target, View source) {
    this.target = target;

    // Each lookup passes the view id, a label naming the target field, and the class the field
    // expects, so a change to any of these ids in the layout must be matched here.
    target.mDownloadDictionaryButton = Utils.findRequiredViewAsType(source, R.id.download_dictionary_button, "field 'mDownloadDictionaryButton'", AppCompatImageButton.class);
    target.mDownloadDictionaryTitle = Utils.findRequiredViewAsType(source, R.id.download_dictionary_title, "field 'mDownloadDictionaryTitle'", TextView.class);
    target.mOfflineSearchSetting = Utils.findRequiredViewAsType(source, R.id.search_offline_selection, "field 'mOfflineSearchSetting'", TextView.class);
    target.mDictionaryDownloadProgress = Utils.findRequiredViewAsType(source, R.id.dictionary_download_progressbar, "field 'mDictionaryDownloadProgress'", ProgressBar.class);
    target.mDownloadTranslateButton = Utils.findRequiredViewAsType(source, R.id.download_translate_button, "field 'mDownloadTranslateButton'", AppCompatImageButton.class);
    target.mDownloadTranslateTitle = Utils.findRequiredViewAsType(source, R.id.download_translate_title, "field 'mDownloadTranslateTitle'", TextView.class);
    target.mDictionaryTranslateProgress = Utils.findRequiredViewAsType(source, R.id.dictionary_translate_progressbar, "field 'mDictionaryTranslateProgress'", ProgressBar.class);
    // viewTranslate and mLlFontSize are kept as plain View, so findRequiredView is used without a
    // cast; in ButterKnife it throws if the id is absent from the layout.
    target.viewTranslate = Utils.findRequiredView(source, R.id.view_translate, "field 'viewTranslate'");
    target.mVersionTextView = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'mVersionTextView'", TextView.class);
    target.mSearchBoxSwitchButton = Utils.findRequiredViewAsType(source, R.id.search_box_switch_button, "field 'mSearchBoxSwitchButton'", SwitchCompat.class);
    target.mCopyToTranslateSwitchButton = Utils.findRequiredViewAsType(source, R.id.copy_to_translate_switch_button, "field 'mCopyToTranslateSwitchButton'", SwitchCompat.class);
    target.copyToTranslateCL = Utils.findRequiredViewAsType(source, R.id.copy_to_translate_cl, "field 'copyToTranslateCL'", LinearLayout.class);
    target.mLlFontSize = Utils.findRequiredView(source, R.id.ll_adjust_font_size, "field 'mLlFontSize'");
    target.mTvTitleSearchOffline = Utils.findRequiredViewAsType(source, R.id.tv_title_search_offline, "field 'mTvTitleSearchOffline'", TextView.class);
    target.mTvTitleQuickSearch = Utils.findRequiredViewAsType(source, R.id.quick_search_title, "field 'mTvTitleQuickSearch'", TextView.class);
    target.mTvContentQuickSearch = Utils.findRequiredViewAsType(source, R.id.content_display_search_box, "field 'mTvContentQuickSearch'", TextView.class);
    target.mTvTitleCopyToTranslate = Utils.findRequiredViewAsType(source, R.id.copy_to_translate_text_view, "field 'mTvTitleCopyToTranslate'", TextView.class);
    target.mTvContentCopyToTranslate = Utils.findRequiredViewAsType(source, R.id.content_copy_to_translate, "field 'mTvContentCopyToTranslate'", TextView.class);
    target.mTvTitleFontSize = Utils.findRequiredViewAsType(source, R.id.tv_title_font_size, "field 'mTvTitleFontSize'", TextView.class);
    target.mTvContentFontSize = Utils.findRequiredViewAsType(source, R.id.tv_content_font_size, "field 'mTvContentFontSize'", TextView.class);
    target.mTvTitleQuoteWidget = Utils.findRequiredViewAsType(source, R.id.tv_title_quote_of_the_day, "field 'mTvTitleQuoteWidget'", TextView.class);
    target.mLLayoutQuoteOfTheDay = Utils.findRequiredViewAsType(source, R.id.ll_quote_of_the_day, "field 'mLLayoutQuoteOfTheDay'", LinearLayout.class);
    target.switchCompatQuoteWidget = Utils.findRequiredViewAsType(source, R.id.switch_quote_widget, "field 'switchCompatQuoteWidget'", SwitchCompat.class);
    target.mTvContentQuoteWidget = Utils.findRequiredViewAsType(source, R.id.tv_content_quote_of_the_day, "field 'mTvContentQuoteWidget'", TextView.class);
    target.mTvThemeTitle = Utils.findRequiredViewAsType(source, R.id.tv_theme_title, "field 'mTvThemeTitle'", TextView.class);
    target.mTvThemeCaption = Utils.findRequiredViewAsType(source, R.id.tv_theme_caption, "field 'mTvThemeCaption'", TextView.class);
    target.mLL_change_theme = Utils.findRequiredViewAsType(source, R.id.ll_enable_dark_theme, "field 'mLL_change_theme'", LinearLayout.class);
    target.tvThemeTime = Utils.findRequiredViewAsType(source, R.id.tv_theme_time, "field 'tvThemeTime'", TextView.class);

    // The strings are read once, here, from the source view's resources, so they follow the
    // configuration in force when the view was bound, not any later change.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.errorStoragePermission = res.getString(R.string.access_storage_error);
    target.downloadOfflineDictionaryTitle = res.getString(R.string.pref_title_download_offline_dictionary);
    target.downloadingOfflineDictionaryTitle = res.getString(R.string.pref_title_downloading_offline_dictionary);
    target.deleteOfflineDictionaryTitle = res.getString(R.string.pref_title_delete_offline_dictionary);
    target.deleteOfflineDictionaryQuestion = res.getString(R.string.delete_offline_dictionary_alert);
    target.yes = res.getString(R.string.yes);
    target.no = res.getString(R.string.no);
    target.cancel = res.getString(R.string.cancel);
    target.ok = res.getString(R.string.ok);
    target.noInternetForDownloading = res.getString(R.string.no_internet_dictionary_download);
    target.downloadSizeAlert = res.getString(R.string.download_size_alert);
    target.offlineOptionsTitle = res.getString(R.string.pref_title_search_offline);
    target.appVersionInfo = res.getString(R.string.app_version);
  }

  /**
   * Unbind only nulls the view fields; the string fields set in the constructor are left in place.
   */
  @Override
  public void unbind() {
    GeneralSettingsFragment target = this.target;
    // A second call throws, because the first call already dropped target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the fragment be collected independently of this binder.
    this.target = null;

    // Nulling the views drops the fragment's references into the old view tree, so after this any
    // use of these fields in the fragment throws a NullPointerException.
    target.mDownloadDictionaryButton = null;
    target.mDownloadDictionaryTitle = null;
    target.mOfflineSearchSetting = null;
    target.mDictionaryDownloadProgress = null;
    target.mDownloadTranslateButton = null;
    target.mDownloadTranslateTitle = null;
    target.mDictionaryTranslateProgress = null;
    target.viewTranslate = null;
    target.mVersionTextView = null;
    target.mSearchBoxSwitchButton = null;
    target.mCopyToTranslateSwitchButton = null;
    target.copyToTranslateCL = null;
    target.mLlFontSize = null;
    target.mTvTitleSearchOffline = null;
    target.mTvTitleQuickSearch = null;
    target.mTvContentQuickSearch = null;
    target.mTvTitleCopyToTranslate = null;
    target.mTvContentCopyToTranslate = null;
    target.mTvTitleFontSize = null;
    target.mTvContentFontSize = null;
    target.mTvTitleQuoteWidget = null;
    target.mLLayoutQuoteOfTheDay = null;
    target.switchCompatQuoteWidget = null;
    target.mTvContentQuoteWidget = null;
    target.mTvThemeTitle = null;
    target.mTvThemeCaption = null;
    target.mLL_change_theme = null;
    target.tvThemeTime = null;
  }
}
