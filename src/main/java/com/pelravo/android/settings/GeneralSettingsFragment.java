/*
 * Drives a settings screen for an offline dictionary download, an offline translation model, user
 * text sizes, the theme label, a quick search notification, a copy-to-translate clipboard service
 * and a quote widget switch. onViewCreated binds the views and wires the listeners.
 * refreshDictionaryUi turns dictionaryDownloader's status into the dictionary button, title and
 * installed flag, and it runs again after every dictionary action and on event-bus events. A
 * dictionary download goes from click to startVerification, then an OfflineDbStatusEvent, a size
 * alert, and a network and storage-permission check before startDownload. Text sizes are kept
 * under the TEXT_SIZE_* keys as pixel values and are shown after dividing by scaledDensity, while
 * translator state arrives through the TranslationCallback methods.
 */
package com.pelravo.android.settings;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.Callback2;
import com.pelravo.android.PelravoApplication;
import com.pelravo.android.copytotranslate.ClipBoardService;
import com.pelravo.android.fcm.NotificationHelper;
import com.pelravo.android.googletranslate.TranslationCallback;
import com.pelravo.android.googletranslate.TranslationModelManager;
import com.pelravo.android.service.QuickSearchService;
import com.pelravo.android.settings.event.DictionaryDownloadedEvent;
import com.pelravo.android.settings.event.OfflineDbStatusEvent;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Calendar;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * General settings: offline dictionary and translator downloads, text size, theme,
 * quick search notification, copy to translate and the quote widget.
 */

public class GeneralSettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TranslationCallback {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult,
     * so both places must keep the same value.
     */
    private static final int REQUEST_PERMISSION_WRITE_STORAGE = 1;
    /**
     * Filled by the settings component's inject(this) in onCreate. It supplies the offline status,
     * verification, download, deletion and offline search option, and it also stores the text
     * sizes under the TEXT_SIZE_* keys.
     */
    @Inject
    OfflineDbManager dictionaryDownloader;

    private Unbinder unbinder;

    /**
     * Looked up by id rather than bound, after ButterKnife.bind in onViewCreated;
     * showOfflineSearchComingSoon hides it.
     */
    private LinearLayout searchOfflineSettingLayout;

    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Built once in createProgressDialog and not cancelable, so it stays up from a dictionary
     * click until dismissProgressDialog runs on the next OfflineDbStatusEvent.
     */
    private ProgressDialog progressDialog;

    /**
     * Used for its application context when starting or cancelling the clipboard service in
     * updateClipboardService.
     */
    @Inject
    Application application;

    /**
     * These string and view fields are unset until ButterKnife.bind runs in onViewCreated, and
     * bound views must not be used after unbinder.unbind().
     */
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.error_application_storage)
    String errorStoragePermission;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.cancel)
    String cancel;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.yes)
    String yes;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.no)
    String no;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.ok)
    String ok;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.app_version_info)
    String appVersionInfo;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.download_offline_dictionary)
    String downloadOfflineDictionaryTitle;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.downloading_offline_dictionary)
    String downloadingOfflineDictionaryTitle;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.delete_offline_dictionary)
    String deleteOfflineDictionaryTitle;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.delete_offline_dictionary_question)
    String deleteOfflineDictionaryQuestion;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.download_size_alert)
    String downloadSizeAlert;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.offline_options_title)
    String offlineOptionsTitle;
    @SuppressLint("NonConstantResourceId")
    @BindString(R.string.no_internet_for_downloading)
    String noInternetForDownloading;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_copy_to_translate)
    LinearLayout copyToTranslateCL;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.copy_to_translate_switch_button)
    SwitchCompat mCopyToTranslateSwitchButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.download_dictionary_button)
    AppCompatImageButton mDownloadDictionaryButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.dictionary_download_progress)
    ProgressBar mDictionaryDownloadProgress;
    @BindView(R.id.download_translate_button)
    AppCompatImageButton mDownloadTranslateButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.dictionary_translate_progress)
    ProgressBar mDictionaryTranslateProgress;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.switch_button)
    SwitchCompat mSearchBoxSwitchButton;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.version_text_view)
    TextView mVersionTextView;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.download_dictionary_title)
    TextView mDownloadDictionaryTitle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.download_translate_title)
    TextView mDownloadTranslateTitle;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_offline_setting)
    TextView mOfflineSearchSetting;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.copy_to_translate_content_text_view)
    TextView mTvContentCopyToTranslate;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_box_notification_content_text_view)
    TextView mTvContentQuickSearch;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_adjust_font_size)
    View mLlFontSize;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_quote_of_the_day)
    LinearLayout mLLayoutQuoteOfTheDay;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.switch_button_quote_widget)
    SwitchCompat switchCompatQuoteWidget;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.quote_widget_content_text_view)
    TextView mTvContentQuoteWidget;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.ll_enable_dark_theme)
    LinearLayout mLL_change_theme;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.copy_to_translate_title_text_view)
    TextView mTvTitleCopyToTranslate;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.search_box_notification_title_text_view)
    TextView mTvTitleQuickSearch;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.offline_search_title_text_view)
    TextView mTvTitleSearchOffline;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.adjust_font_size_title_text_view)
    TextView mTvTitleFontSize;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.quote_widget_title_text_view)
    TextView mTvTitleQuoteWidget;
    @BindView(R.id.tv_theme_time)
    TextView tvThemeTime;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.tv_theme_title)
    TextView mTvThemeTitle;
    @BindView(R.id.view2)
    View viewTranslate;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.adjust_font_size_content_text_view)
    TextView mTvContentFontSize;
    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.theme_caption)
    TextView mTvThemeCaption;
    /**
     * Set in onCreate; every switch, service and text size method below reads it, so they rely on
     * onCreate having run first.
     */
    private PrefsManager prefs;

    /**
     * Recomputed only by refreshDictionaryUi, which sets it true only for offline status 2. It
     * decides whether the dictionary button downloads or asks to delete, and whether the offline
     * search options open.
     */
    private boolean isOfflineDictionaryInstalled = false;

    /**
     * textSize holds the saved TEXT_SIZE_14sp pixel value read when the font dialog opens.
     * fontSizeOffset is the seek bar progress; it starts at the saved offset on each opening and is added to every
     * default size on OK.
     */
    private float textSize = 14f, fontSizeOffset;

    /**
     * Mirrors the last onLibraryAvailable result and chooses between downloading and deleting the
     * model in toggleTranslateDownload.
     */
    private boolean isTranslateDownloaded = false;

    /**
     * Created in onCreate with this fragment as its TranslationCallback, so its results come back
     * through onDownloadStatus and onLibraryAvailable.
     */
    private TranslationModelManager offlineTranslator;

    /**
     * Converts a pixel size to the sp unit that setTextSize(float) expects by dividing by
     * scaledDensity. For example, 36px at a scaledDensity of 2 becomes 18sp. It applies this to
     * the secondary text of every row.
     */
    private void setSmallTextSize(float scaledSize) {
        float textSize = scaledSize / getResources().getDisplayMetrics().scaledDensity;

        tvThemeTime.setTextSize(textSize);
        mOfflineSearchSetting.setTextSize(textSize);
        mTvContentQuickSearch.setTextSize(textSize);
        mTvContentCopyToTranslate.setTextSize(textSize);
        mTvContentFontSize.setTextSize(textSize);
        mVersionTextView.setTextSize(textSize);
        mTvContentQuoteWidget.setTextSize(textSize);
        mTvThemeCaption.setTextSize(textSize);
    }

    /**
     * With no model and a network, the button is swapped for a spinner until onDownloadStatus
     * restores it; with no network only a toast is shown. With a model present the model is
     * deleted. isTranslateDownloaded is not changed here; only onLibraryAvailable changes it.
     */
    private void toggleTranslateDownload() {
        if (!isTranslateDownloaded) {
            if (AppUtils.isNetworkAvailable(getContext())) {
                mDownloadTranslateButton.setVisibility(View.GONE);
                mDictionaryTranslateProgress.setVisibility(View.VISIBLE);
                offlineTranslator.downloadModel();
            } else
                Toast.makeText(getContext(), getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            offlineTranslator.deleteModel();
        }
    }

    /**
     * Besides answering whether WRITE_EXTERNAL_STORAGE is granted, it re-renders the dictionary
     * row as a side effect.
     */
    private boolean checkStoragePermission(Context context) {
        boolean storagePermissionGranted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        refreshDictionaryUi();
        return storagePermissionGranted;
    }

    /**
     * The stored state is set before the listener is attached, so restoring it does not fire
     * onCopyToTranslateChanged.
     */
    private void setupCopyToTranslateSwitch() {
        mCopyToTranslateSwitchButton.setChecked(prefs.isCopyToTranslateDefault());
        mCopyToTranslateSwitchButton.setOnCheckedChangeListener(this::onCopyToTranslateChanged);
    }

    /**
     * Only the Yes button acts; No closes the dialog through an empty handler.
     */
    private void showDeleteDictionaryDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                getActivity(), R.style.AlertStyle);
        alertDialog.setMessage(deleteOfflineDictionaryQuestion);
        alertDialog.setPositiveButton(yes, this::onDeleteDictionaryConfirmed);
        alertDialog.setNegativeButton(no, (dialogInterface, i) -> {
        });
        alertDialog.create().show();
    }

    /**
     * Guarded by isShowing, so calling it when nothing is showing does nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Shown after a successful verification. OK leads to onDownloadDictionaryConfirmed and Cancel
     * just closes the dialog.
     */
    private void showDownloadSizeAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                getActivity(), R.style.AlertStyle);
        alertDialog.setMessage(downloadSizeAlert);
        alertDialog.setPositiveButton(ok, this::onDownloadDictionaryConfirmed);
        alertDialog.setNegativeButton(cancel, (dialogInterface, i) -> {
        });
        alertDialog.create().show();
    }

    /**
     * Reads a stored size in pixels from prefs, passing defaultSize as the fallback for a key that
     * was never saved.
     */
    private float getSavedTextSize(String scoreKey, float defaultSize) {
        return prefs.getFloat(scoreKey, defaultSize);

    }

    // Keeps the clipboard service and the quick search notification in step with the preferences.
    private void updateClipboardService() {
        // When the feature is off and the service is running, the scheduled service is cancelled,
        // the running one is stopped and the notification with id 125 is removed.
        boolean isCopyToTranslateEnabled = prefs.isCopyToTranslateDefault();
        if (!isCopyToTranslateEnabled && isClipBoardServiceRunning()) {
            AppUtils.cancelClipboardService(application.getApplicationContext());
            stopClipBoardService();
            ((NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(125);
        } else {
            if (isCopyToTranslateEnabled) {
                if (!isClipBoardServiceRunning())
                    AppUtils.startClipboardService(application.getApplicationContext());
            }
        }

        // The quick search notification is shown again whenever its preference is on, so every
        // call here also restores that notification.
        if (prefs.isNotificationShown()) {
            NotificationHelper.showQuickSearchNotification(getContext());
        }
    }

    /**
     * Must run before showProgressDialog or dismissProgressDialog, which use the field directly;
     * onViewCreated calls it.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setCancelable(false);

    }

    /**
     * Delegates to ClipBoardService.isAvailable; onCopyToTranslateChanged refuses to turn the
     * switch on when this is false.
     */
    private boolean isClipboardEnabled() {
        return ClipBoardService.isAvailable(getContext());
    }

    /**
     * Scans every running service (the limit is Integer.MAX_VALUE) and matches by the
     * ClipBoardService class name, returning false when none matches.
     */
    private boolean isClipBoardServiceRunning() {
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ClipBoardService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turning the switch on while the clipboard is unavailable flips it back. That fires this
     * listener again with false, which stores false and updates the service. The outer call then
     * runs updateClipboardService a second time.
     */
    private void onCopyToTranslateChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            if (isClipboardEnabled()) {
                prefs.setCopyToTranslate(isChecked);
            } else {
                mCopyToTranslateSwitchButton.setChecked(false);
            }
        } else {
            prefs.setCopyToTranslate(isChecked);
        }
        updateClipboardService();
    }

    /**
     * Clears the database and re-renders, so the button shows the download icon again once the
     * status no longer reports installed.
     */
    private void onDeleteDictionaryConfirmed(DialogInterface dialogInterface, int i) {
        dictionaryDownloader.clearOfflineDb();
        refreshDictionaryUi();
    }

    /**
     * The network is checked first; without it nothing else happens, not even a UI refresh. With a
     * network, a granted permission starts the download at once; otherwise the permission flow
     * starts and onRequestPermissionsResult continues it.
     */
    private void onDownloadDictionaryConfirmed(DialogInterface dialogInterface, int i) {
        if(!AppUtils.isNetworkAvailable(getContext())){
            Toast.makeText(getContext(), noInternetForDownloading, Toast.LENGTH_LONG).show();
        } else{
            if (checkStoragePermission(getActivity())) {
                dictionaryDownloader.startDownload(getActivity());
            } else {
                requestStoragePermission();
            }
            refreshDictionaryUi();
        }
    }

    /**
     * The item index i from pref_search_offline_options is passed straight to
     * setSearchOfflineOption, and the refresh then shows the new option text.
     */
    private void onOfflineSearchOptionSelected(DialogInterface dialogInterface, int i) {
        dictionaryDownloader.setSearchOfflineOption(i);
        refreshDictionaryUi();
    }

    /**
     * When no dictionary is installed and the device is online, the blocking progress dialog is
     * shown and verification starts; the answer arrives as an OfflineDbStatusEvent in
     * dictionaryDownloaded. When a dictionary is installed, this only asks whether to delete it.
     */
    private void onDownloadDictionaryClick(View view) {
        if (!isOfflineDictionaryInstalled) {
            if(AppUtils.isNetworkAvailable(getContext())){
                showProgressDialog();
                dictionaryDownloader.startVerification(getActivity());
            } else
                Toast.makeText(getContext(), getString(R.string.check_internet_connection), Toast.LENGTH_SHORT).show();
        } else {
            showDeleteDictionaryDialog();
        }
    }

    private void onDownloadTranslateClick(View view) {

        toggleTranslateDownload();
    }

    /**
     * Does nothing until a dictionary is installed.
     */
    private void onOfflineSearchSettingClick(View view) {
        if (isOfflineDictionaryInstalled) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                    getActivity(), R.style.AlertStyle);
            alertDialog.setTitle(offlineOptionsTitle);

            alertDialog.setItems(R.array.pref_search_offline_options, this::onOfflineSearchOptionSelected);
            alertDialog.create().show();

        }
    }

    /**
     * Saves each TEXT_SIZE_* key as its default dimension plus the seek bar offset. For example,
     * offset 4 on a 36px default stores 40px under TEXT_SIZE_18sp. It then re-applies the title,
     * small and caption sizes from the saved keys and sizes the download buttons at 16 plus the
     * offset.
     */
    private void onFontSizeOkClicked(DialogInterface dialogInterface, int i) {


        dictionaryDownloader.saveTextSize("TEXT_SIZE_14sp", fontSizeOffset + getResources().getDimension(R.dimen.caption_text_size_14));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_16sp", fontSizeOffset + getResources().getDimension(R.dimen.caption_text_size_16));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_18sp", fontSizeOffset + getResources().getDimension(R.dimen.small_text_size_18));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_20sp", fontSizeOffset + getResources().getDimension(R.dimen.small_text_size_20));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_22sp", fontSizeOffset + getResources().getDimension(R.dimen.medium_text_size_22));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_24sp", fontSizeOffset + getResources().getDimension(R.dimen.medium_text_size_24));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_26sp", fontSizeOffset + getResources().getDimension(R.dimen.large_text_size_26));

        setTitleTextSize(getSavedTextSize("TEXT_SIZE_22sp", getResources().getDimension(R.dimen.medium_text_size_22)));
        setSmallTextSize(getSavedTextSize("TEXT_SIZE_18sp", getResources().getDimension(R.dimen.small_text_size_18)));
        setCaptionTextSize(getSavedTextSize("TEXT_SIZE_16sp", getResources().getDimension(R.dimen.caption_text_size_16)));


        setDownloadButtonSize(fontSizeOffset + 14f + 2f);

        dialogInterface.dismiss();
    }

    /**
     * Logs the font size event and restores every view from the saved keys, undoing the live
     * preview; the button size goes back to the saved offset, as the seek bar started.
     */
    private void onFontSizeCancelClicked(DialogInterface dialogInterface, int i) {
        logAdjustFontSizeEvent();

        setTitleTextSize(getSavedTextSize("TEXT_SIZE_22sp", getResources().getDimension(R.dimen.medium_text_size_22)));
        setSmallTextSize(getSavedTextSize("TEXT_SIZE_18sp", getResources().getDimension(R.dimen.small_text_size_18)));
        setCaptionTextSize(getSavedTextSize("TEXT_SIZE_16sp", getResources().getDimension(R.dimen.caption_text_size_16)));
        setDownloadButtonSize(textSize - getResources().getDimension(R.dimen.caption_text_size_14) + 14 + 2);
    }

    /**
     * Writes the default dimensions back to every TEXT_SIZE_* key and applies the title, small and
     * caption defaults. The download button sizes are left as they are.
     */
    private void onFontSizeResetClicked(DialogInterface dialogInterface, int i) {
        dictionaryDownloader.saveTextSize("TEXT_SIZE_26sp", getResources().getDimension(R.dimen.large_text_size_26));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_22sp", getResources().getDimension(R.dimen.medium_text_size_22));
        setTitleTextSize(getResources().getDimension(R.dimen.medium_text_size_22));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_24sp", getResources().getDimension(R.dimen.medium_text_size_24));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_20sp", getResources().getDimension(R.dimen.small_text_size_20));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_18sp", getResources().getDimension(R.dimen.small_text_size_18));

        setSmallTextSize(getResources().getDimension(R.dimen.small_text_size_18));
        dictionaryDownloader.saveTextSize("TEXT_SIZE_16sp", getResources().getDimension(R.dimen.caption_text_size_16));
        setCaptionTextSize(getResources().getDimension(R.dimen.caption_text_size_16));

        float textSizeCaption = getResources().getDimension(R.dimen.caption_text_size_14);
        float sp = getResources().getDisplayMetrics().scaledDensity;
        dictionaryDownloader.saveTextSize("TEXT_SIZE_14sp", getResources().getDimension(R.dimen.caption_text_size_14));
        dialogInterface.dismiss();

    }

    /**
     * Returns a fresh fragment with no arguments.
     */
    public static GeneralSettingsFragment newInstance() {
        return new GeneralSettingsFragment();
    }

    private void setupSearchBoxSwitch() {
        // As with the other switches, the checked state is set from prefs before the listener is
        // attached, so the initial value is not written back.
        mSearchBoxSwitchButton.setChecked(prefs.isNotificationShown());
        mSearchBoxSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.setNotificationShown(isChecked);
                // On uncheck, API 29 (Q) and above stop QuickSearchService, while older versions
                // cancel the notification with id 195 and stop a running clipboard service.
                if (!isChecked) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        QuickSearchService.stop(getContext());
                    else {
                        NotificationManager notificationManager = (NotificationManager)
                                getContext().getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(195);
                        if (isClipBoardServiceRunning())
                            stopClipBoardService();
                    }
                } else {
                    // On check, the notification is shown directly only when copy to translate is
                    // off; otherwise the clipboard service is started instead. Both paths end in
                    // updateClipboardService.
                    if (!prefs.isCopyToTranslateDefault())
                        NotificationHelper.showQuickSearchNotification(getContext());
                    else
                        AppUtils.startClipboardService(getContext());
                }
                updateClipboardService();
            }
        });
    }

    /**
     * Returns true at once when permission is already granted. Otherwise it shows an explanation
     * dialog and returns false before the user answers; only a positive answer calls
     * requestPermissions with REQUEST_PERMISSION_WRITE_STORAGE.
     */
    private boolean requestStoragePermission() {
        boolean storagePermissionGranted = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!storagePermissionGranted) {
            Callback2<Boolean> callback = new Callback2<Boolean>() {
                @Override
                public void onResult(Boolean perform) {
                    if (perform) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSION_WRITE_STORAGE);
                    }

                }
            };
            AppUtils.showAcceptDialog(getActivity(), getString(R.string.storage_permission), "Permission", callback);
            return false;
        }
        return true;
    }

    /**
     * Sends an empty parameter bundle under the event name taken from resources.
     */
    private void logAdjustFontSizeEvent() {
        Bundle params = new Bundle();
        firebaseAnalytics.logEvent(getString(R.string.firebase_event_adjust_font_size), params);
    }

    /**
     * Used when verification fails with status code 0. It hides the button, the progress bar and
     * the search-option row, and replaces the title.
     */
    private void showOfflineSearchComingSoon() {
        mDownloadDictionaryButton.setVisibility(View.GONE);
        mDownloadDictionaryTitle.setText(getString(R.string.offline_search_coming_soon));
        searchOfflineSettingLayout.setVisibility(View.GONE);
        mDictionaryDownloadProgress.setVisibility(View.GONE);
    }

    /**
     * Maps the stored theme mode to label text: 0 is always dark, 2 is a dark window from the
     * custom start hour to the end hour formatted by ThemeSettings.formatHour, 3 is auto, and any
     * other value is always light.
     */
    private void updateThemeText() {
        mLL_change_theme.setVisibility(View.GONE);
        int mode = prefs.getAppTheme();

        switch (mode) {
            case 0:
                tvThemeTime.setText("Always Dark");
                break;
            case 2:
                int start = prefs.getThemeCustomStart();
                int end = prefs.getThemeCustomEnd();

                String startTime = ThemeSettings.formatHour((start));
                String endTime = ThemeSettings.formatHour((end));

                tvThemeTime.setText("Dark Theme\n" + startTime + " To " + endTime);
                break;
            case 3:
                tvThemeTime.setText("Auto");
                break;
            default:
                tvThemeTime.setText("Always Light");
                break;
        }
    }

    /**
     * The seek bar spans 0 to 14 and starts at the saved TEXT_SIZE_14sp pixel value minus its
     * default, truncated to int. For example, a saved 34px over a 28px default starts at 6. Moving
     * the bar previews sizes live without saving anything, and because the dialog is not
     * cancelable it closes only through Reset, OK or Cancel.
     */
    private void showFontSizeDialog() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.layout_font_size, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertStyle);

        builder.setTitle(getString(R.string.adjust_text_size));
        builder.setView(view);
        builder.setCancelable(false);


        textSize = prefs.getFloat("TEXT_SIZE_14sp", getResources().getDimension(R.dimen.caption_text_size_14));
        fontSizeOffset = (int) (textSize - getResources().getDimension(R.dimen.caption_text_size_14));

        SeekBar seekBar = view.findViewById(R.id.seek_bar);
        seekBar.setMax(14);
        seekBar.setProgress((int) (textSize - getResources().getDimension(R.dimen.caption_text_size_14)));
        seekBar.setKeyProgressIncrement(2);
        seekBar.setPadding(16, 0, 16, 0);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is added straight to the pixel defaults, so each step is one pixel for
                // the texts, while the button size treats it as sp through 14 + 2 + progress.
                fontSizeOffset = progress;
                setCaptionTextSize(getResources().getDimension(R.dimen.caption_text_size_16) + progress);
                setTitleTextSize(getResources().getDimension(R.dimen.medium_text_size_22) + progress);
                setSmallTextSize(fontSizeOffset + getResources().getDimension(R.dimen.small_text_size_18));
                setDownloadButtonSize(progress + 14 + 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        builder.setNeutralButton("Reset", this::onFontSizeResetClicked);
        builder.setPositiveButton(getString(R.string.ok), this::onFontSizeOkClicked);
        builder.setNegativeButton(getString(R.string.cancel), this::onFontSizeCancelClicked);

        builder.create();
        builder.show();
    }

    /**
     * Skips show when the dialog is already visible, so repeated clicks do not show it twice.
     */
    private void showProgressDialog() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void setCaptionTextSize(float scaledSize) {
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Takes a size in sp, converts it through AppUtils.spToPx and writes the result as both width
     * and height of both download buttons. For example, 16 gives square buttons 16sp across.
     */
    private void setDownloadButtonSize(float scaledSize) {
        int buttonSize = AppUtils.spToPx(scaledSize, getContext());

        mDownloadDictionaryButton.getLayoutParams().width = buttonSize;
        mDownloadDictionaryButton.getLayoutParams().height = buttonSize;
        mDownloadTranslateButton.getLayoutParams().width = buttonSize;
        mDownloadTranslateButton.getLayoutParams().height = buttonSize;
    }

    /**
     * Uses the same pixel-to-sp conversion as setSmallTextSize, applied to every row title.
     */
    private void setTitleTextSize(float scaledSize) {
        float textSize = scaledSize / getResources().getDisplayMetrics().scaledDensity;
        mDownloadDictionaryTitle.setTextSize(textSize);
        mTvTitleSearchOffline.setTextSize(textSize);
        mTvTitleQuickSearch.setTextSize(textSize);
        mTvTitleCopyToTranslate.setTextSize(textSize);
        mTvTitleFontSize.setTextSize(textSize);
        mTvTitleQuoteWidget.setTextSize(textSize);
        mTvThemeTitle.setTextSize(textSize);
        mDownloadTranslateTitle.setTextSize(textSize);
    }

    /**
     * The button, progress bar and flag are reset first, so every status starts from the
     * not-installed layout. Status 1 shows the spinner with the downloading title, status 2 shows
     * the delete icon and marks the dictionary installed, and any other value shows the download
     * icon. The offline search label is refreshed for every status.
     */
    private void refreshDictionaryUi() {
        mDownloadDictionaryButton.setVisibility(View.VISIBLE);
        mDictionaryDownloadProgress.setVisibility(View.GONE);
        isOfflineDictionaryInstalled = false;
        switch (dictionaryDownloader.getOfflineStatus()) {
            case 1:
                mDownloadDictionaryButton.setVisibility(View.GONE);
                mDictionaryDownloadProgress.setVisibility(View.VISIBLE);
                mDownloadDictionaryTitle.setText(downloadingOfflineDictionaryTitle);
                break;
            case 2:
                mDownloadDictionaryButton.setImageResource(R.drawable.ic_delete);
                mDownloadDictionaryTitle.setText(deleteOfflineDictionaryTitle);
                isOfflineDictionaryInstalled = true;
                break;
            default:
                mDownloadDictionaryButton.setImageResource(R.drawable.ic_file_download);
                mDownloadDictionaryTitle.setText(downloadOfflineDictionaryTitle);
                break;
        }
        mOfflineSearchSetting.setText(dictionaryDownloader.getSearchOfflineOption());

    }

    @Override
    public void onDownloadStatus(boolean isSuccessful) {
        // Runs only when isResumed() is true. It restores the button hidden by
        // toggleTranslateDownload and hands the result to onLibraryAvailable.
        if (isResumed()) {
            mDictionaryTranslateProgress.setVisibility(View.GONE);
            mDownloadTranslateButton.setVisibility(View.VISIBLE);
            onLibraryAvailable(isSuccessful);
        }
    }

    @Override
    public void onDownloadFailed() {

    }

    public void stopClipBoardService() {
        // Does nothing when getContext() returns null.
        if (getContext() != null) {
            Intent stopIntent = new Intent(getContext(), ClipBoardService.class);
            getContext().stopService(stopIntent);
        }
    }


    @Override
    public void onLibraryAvailable(Boolean isAvailable) {
        // The flag is stored even when isResumed() is false, so a later toggle uses the current state
        // even though the views were not updated.
        isTranslateDownloaded = isAvailable;
        if (isResumed()) {
            mDownloadTranslateTitle.setText("Offline Long-Text-Translator");
            if (isTranslateDownloaded) {
                mDownloadTranslateButton.setImageResource(R.drawable.ic_delete);
            } else {
                mDownloadTranslateButton.setImageResource(R.drawable.ic_file_download);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injects the dependencies through the application's settings component, then creates
        // prefs and the translation manager that onViewCreated and the handlers use.
        super.onCreate(savedInstanceState);
        ((PelravoApplication) getContext().getApplicationContext()).getSettingsComponent().injectFragment(this);
        prefs = PrefsManager.getInstance(getContext());

        offlineTranslator = new TranslationModelManager(getContext(), this);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_general_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onViewCreated; bound views must not be touched
        // afterwards.
        unbinder.unbind();
    }

    @Subscribe
    public void dictionaryDownloaded(OfflineDbStatusEvent event) {
        // The progress dialog is closed and the row refreshed whatever the outcome. A failure
        // shows the event message, and status code 0 also switches the row to the coming-soon
        // state. Success shows the size alert that leads to the actual download.
        dismissProgressDialog();
        getActivity().runOnUiThread(this::refreshDictionaryUi);
        if (!event.isSuccess()) {
            AppUtils.showInfoDialog(getContext(), event.getMessage(),
                    "", false);
            if (event.getStatusCode() == 0) {
                showOfflineSearchComingSoon();
            }
        } else {
            showDownloadSizeAlert();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Stores the new quote widget visibility and asks AppUtils to redraw the word and quote
        // widgets.
        prefs.setKeyQuoteWidgetVisible(checked);
        AppUtils.updateWordAndQuoteWidgets(getContext());
    }

    @Override
    public void onClick(View v) {
        // The theme row opens ThemeSettings and updates the label when it reports back, the font
        // row opens the size dialog, and the quote row requests a widget pin. Other ids are
        // ignored.
        if (v.getId() == R.id.ll_enable_dark_theme) {
            ThemeSettings.newInstance(getActivity().getSupportFragmentManager(), new Callback2<Boolean>() {
                @Override
                public void onResult(Boolean isCallback) {
                    updateThemeText();
                }
            });
        } else

            if (v.getId() == R.id.ll_adjust_font_size)

                showFontSizeDialog();


            else if (v.getId() == R.id.ll_quote_of_the_day)
                AppUtils.requestWidgetPin(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty grantResults counts as a denial. On denial a confirm dialog offers to ask
        // again, and any answer that is not a cancel re-enters requestStoragePermission, so this
        // can repeat until the permission is granted or declined. The row is refreshed either way.
        if (requestCode == REQUEST_PERMISSION_WRITE_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dictionaryDownloader.startDownload(getActivity());
            } else {
                Callback2<Boolean> callback2 = new Callback2<Boolean>() {
                    @Override
                    public void onResult(Boolean isCancelled) {
                        if (!isCancelled) requestStoragePermission();


                    }
                };
                AppUtils.showConfirmDialog(getActivity(), getString(R.string.storage_permission_confirm), "Permission", callback2, "Ok", "No");


            }
            refreshDictionaryUi();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
        // Brings the clipboard service and the quick search notification back in line with the
        // stored preferences.
        updateClipboardService();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context activity = getContext();

        // ButterKnife.bind must come first, since everything below reads bound fields.
        // createProgressDialog also runs here, so download clicks have a dialog to show.
        unbinder = ButterKnife.bind(this, view);
        searchOfflineSettingLayout = view.findViewById(R.id.search_offline_setting_layout);
        mLlFontSize.setOnClickListener(this);
        mLL_change_theme.setOnClickListener(this::onClick);
        mLLayoutQuoteOfTheDay.setOnClickListener(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        refreshDictionaryUi();
        createProgressDialog();


        // Formats the version label with the package versionName and the current year. If the
        // package lookup fails, the version part is empty but the year remains.
        try {
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            mVersionTextView.setText(String.format(appVersionInfo,
                    "Version " + packageInfo.versionName,
                    Calendar.getInstance().get(Calendar.YEAR)));
        } catch (PackageManager.NameNotFoundException e) {
            mVersionTextView.setText(String.format(appVersionInfo,
                    "",
                    Calendar.getInstance().get(Calendar.YEAR)));
        }

        updateThemeText();

        mDownloadDictionaryButton.setOnClickListener(this::onDownloadDictionaryClick);
        // The translator row and its model check appear only when AppUtils.isLanguageSelected is
        // true; otherwise the translate button gets no listener.
        if (AppUtils.isLanguageSelected()) {
            viewTranslate.setVisibility(View.VISIBLE);
            mDownloadTranslateButton.setOnClickListener(this::onDownloadTranslateClick);
            offlineTranslator.checkModel();
        } else {
            viewTranslate.setVisibility(View.GONE);
        }
        searchOfflineSettingLayout.setOnClickListener(this::onOfflineSearchSettingClick);
        setupSearchBoxSwitch();


        // When the copy-to-translate feature is off, a running service is stopped and the switch
        // never gets a listener.
        if (!prefs.isCopyToTranslateFeature()) {
            if (isClipBoardServiceRunning()) stopClipBoardService();
        } else {
            setupCopyToTranslateSwitch();
        }

        // The checked state is set before this fragment is attached as listener, so the stored
        // state is not written back.
        switchCompatQuoteWidget.setChecked(prefs.isKeyQuoteWidgetVisible());
        switchCompatQuoteWidget.setOnCheckedChangeListener(this);


    }

    @Subscribe
    public void updateSettingEvent(DictionaryDownloadedEvent event) {
        // Any dictionary change event just re-renders the row through runOnUiThread.
        getActivity().runOnUiThread(this::refreshDictionaryUi);
    }

    @Override
    public void onTranslationResult(String hint, String translated) {

    }
}
