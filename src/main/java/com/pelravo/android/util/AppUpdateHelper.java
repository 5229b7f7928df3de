/*
 * Drives a Play Core flexible in-app update for one activity. startUpdateCheck registers an
 * install-state listener and fetches update info. onSuccess starts the update flow when one is
 * allowed, and the listener shows a restart dialog once the download finishes, removing itself on
 * any terminal status. checkUpdateAvailability is a lighter check that shows that dialog only when
 * an update is already downloaded, without starting or tracking anything. Confirming the dialog
 * calls completeUpdate.
 */
package com.pelravo.android.util;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateHelper implements OnSuccessListener<AppUpdateInfo> {

    public static final String TAG = "y";
    private final Activity activity;
    private final AppUpdateManager appUpdateManager;
    private final PrefsManager settings;

    /**
     * Used by checkUpdateAvailability; any status other than DOWNLOADED is ignored.
     */
    private void onUpdateInfoReady(AppUpdateInfo result) {
        if (result.installStatus() == InstallStatus.DOWNLOADED)
            showUpdateReadyDialog();
    }

    private void onStateUpdate(InstallState state) {
        int status = state.installStatus();
        // These four statuses end the update attempt, so the listener is removed to stop further
        // callbacks. DOWNLOADED also prompts for a restart.
        if (status == InstallStatus.DOWNLOADED || status == InstallStatus.INSTALLED
                || status == InstallStatus.FAILED || status == InstallStatus.CANCELED)
            appUpdateManager.unregisterListener(installStateListener);
        if (status == InstallStatus.DOWNLOADED)
            showUpdateReadyDialog();
    }

    private void onRestartConfirmed(Boolean confirmed) {
        // completeUpdate installs the downloaded update and restarts the app. Cancelling leaves
        // the update downloaded, where checkUpdateAvailability can offer it again.
        if (confirmed) appUpdateManager.completeUpdate();
    }

    private void showUpdateReadyDialog() {
        AppUtils.showConfirmDialog(this.activity,
                "New update is ready to install. Click ok to update.",
                "Update ready",
                this::onRestartConfirmed,
                "Ok", "Cancel");
    }

    public AppUpdateHelper(Activity activity) {
        this.activity = activity;
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        settings = PrefsManager.getInstance(activity);
    }

    /**
     * Field initializers run before the constructor body, so this reference exists as soon as the
     * object is built. Keeping one instance lets unregisterListener remove exactly what was
     * registered.
     */
    private final InstallStateUpdatedListener installStateListener = this::onStateUpdate;

    private void installUpdate(AppUpdateInfo appUpdateInfo) throws IntentSender.SendIntentException {
        // 4245 is the request code the activity receives with the result of this update flow.
        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this.activity, 4245);
    }

    // Checks for an update with this as the result listener, and listens to the install
    // progress so that a restart dialog is shown once the update is downloaded.
    public void startUpdateCheck() {
        // The prompt time is saved before the check starts, whatever its outcome.
        settings.saveUpdatePopupTime();
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        // Unregistering first keeps repeated calls from stacking duplicate registrations of the
        // same listener.
        appUpdateManager.unregisterListener(installStateListener);
        appUpdateManager.registerListener(installStateListener);
        appUpdateInfoTask.addOnSuccessListener(this);
        // A failed info request leads to no update flow, so there are no install events to wait
        // for.
        appUpdateInfoTask.addOnFailureListener(e -> appUpdateManager.unregisterListener(installStateListener));
    }

    public void checkUpdateAvailability() {
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(this::onUpdateInfoReady);
    }

    @Override
    public void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Start a flexible update when one is available.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                installUpdate(appUpdateInfo);
            } catch (Exception e) {
                e.printStackTrace();
                // If the flow cannot start, no install progress will follow, so the listener is
                // removed too.
                appUpdateManager.unregisterListener(installStateListener);
            }
        } else if (appUpdateInfo.installStatus() != InstallStatus.PENDING
                && appUpdateInfo.installStatus() != InstallStatus.DOWNLOADING) {
            // A download already under way keeps the listener for its restart dialog.
            appUpdateManager.unregisterListener(installStateListener);
        }
    }
}
