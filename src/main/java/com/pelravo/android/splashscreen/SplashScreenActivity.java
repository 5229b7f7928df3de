/*
 * Shows a splash screen with the app version and a credit line, then after 500 ms starts
 * MainActivity, runs an install check that may end the process, opens a further activity chosen
 * from the launch intent's extras, and finishes. The delay is one Runnable on a Handler: onStop
 * removes it and sets launchStopped, and the next onStart posts it again with a fresh 500 ms.
 * onResume checks Google Play services and may show a resolution dialog, which onDestroy
 * dismisses.
 */
package com.pelravo.android.splashscreen;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.GoogleApiAvailability;
import com.pelravo.android.MainActivity;
import com.pelravo.android.util.AppUtils;
import com.pelravo.dictionary.konkani.english.R;

public class SplashScreenActivity extends AppCompatActivity {
  /**
   * Built on the first user-resolvable Play services failure and then reused, so repeated onResume
   * calls never stack dialogs.
   */
  Dialog errorDialog;
  private final Handler launchHandler = new Handler();
  /**
   * One shared instance, so removeCallbacks in onStop cancels exactly the callback that onCreate
   * or onStart posted.
   */
  private final Runnable launchRunnable = () -> launchMainActivity();
  private boolean launchStopped;

  /**
   * Walks the extras in the bundle's key order, starting from a plain MainActivity intent. A
   * non-empty go_to value sets whichFragment and stops the walk; section and leaderboard keys set
   * whichFragment without stopping, so a later key can overwrite it. Example: extras {go_to: "X"}
   * start MainActivity with whichFragment X. Extras with no matching key still start the plain
   * MainActivity intent.
   */
  private void handleNotificationExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String packageName = getPackageName();
      Intent targetIntent = new Intent(this, MainActivity.class);
      for (String key : bundle.keySet()) {
        if (getString(R.string.type).equalsIgnoreCase(key)) {
          // A null result leaves targetIntent null, so every later branch is skipped and nothing
          // is started.
          targetIntent = AppUtils.buildUpdateIntent(packageName, bundle.getString(key));
          if (targetIntent != null) {
            break;
          }
        }
        if (getString(R.string.go_to).equalsIgnoreCase(key)) {
          if (targetIntent != null && !TextUtils.isEmpty(bundle.getString(key))) {
            targetIntent.putExtra("whichFragment", bundle.getString(key));
            break;
          }
        }
        if (getString(R.string.section).equalsIgnoreCase(key)) {
          if (targetIntent != null) {
            targetIntent.putExtra("whichFragment",
                AppUtils.getTitleForType(bundle.getString(key)));
            if (bundle.containsKey(getString(R.string.listid))) {
              targetIntent.putExtra(getString(R.string.listid),
                  bundle.getString(getString(R.string.listid), null));
            }
          }
        }
        // Compared case-sensitively, unlike the other keys.
        if (getString(R.string.notif_leaderboard).equals(key)) {
          if (targetIntent != null) {
            targetIntent.putExtra("whichFragment",
                AppUtils.getTitleForType(bundle.getString(key)));
            targetIntent.putExtra("NOTIF_LEADERBOARD", 2);
          }
        }
      }
      if (targetIntent != null) {
        startActivity(targetIntent);
      }
    }
  }

  /**
   * enforceIntegrity may exit the process before the extras-driven activity is started; finish
   * runs last.
   */
  private void launchMainActivity() {
    startActivity(new Intent(this, MainActivity.class));
    new IntegrityChecker().enforceIntegrity(getApplicationContext());
    handleNotificationExtras();
    finish();
  }

  private void showAppVersion() {
    TextView textView = findViewById(R.id.app_version_tv);
    String format = getString(R.string.app_ver);
    try {
      textView.setText(String.format(format,
          "VERSION: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
    } catch (PackageManager.NameNotFoundException e) {
      textView.setText(String.format(format, ""));
    }
  }

  private void showCredit() {
    TextView textView = findViewById(R.id.tv_credit);
    textView.setVisibility(View.VISIBLE);
  }

  private boolean checkPlayServices() {
    boolean flag = false;
    GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
    // 0 is the success status and the only one that returns true; a failure the user cannot
    // resolve shows no dialog.
    int playServicesStatus = googleApiAvailability.isGooglePlayServicesAvailable(this);
    if (playServicesStatus != 0 &&
        googleApiAvailability.isUserResolvableError(playServicesStatus)) {
      if (errorDialog == null) {
        errorDialog = googleApiAvailability.getErrorDialog(this, playServicesStatus, 2404);
        // Not cancelable, so it cannot be dismissed without a choice being made in it.
        errorDialog.setCancelable(false);
      }
      // Avoids showing the same dialog twice on a later onResume.
      if (!errorDialog.isShowing()) {
        errorDialog.show();
      }
    }
    if (playServicesStatus == 0) {
      flag = true;
    }
    return flag;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash_screen);
    showAppVersion();
    showCredit();
    launchHandler.postDelayed(launchRunnable, 500);
  }

  @Override
  protected void onResume() {
    super.onResume();
    checkPlayServices();
  }

  @Override
  protected void onStart() {
    super.onStart();
    if (launchStopped) {
      launchStopped = false;
      launchHandler.postDelayed(launchRunnable, 500);
    }
  }

  @Override
  protected void onStop() {
    // Cancels the pending launch so MainActivity is not started while this activity is stopped.
    launchHandler.removeCallbacks(launchRunnable);
    launchStopped = true;
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    // A dialog still showing when its activity is destroyed leaks its window, so it is dismissed
    // first.
    if (errorDialog != null && errorDialog.isShowing()) {
      errorDialog.dismiss();
    }
    super.onDestroy();
  }

  // Exits the app when it is debuggable or was not installed from Google Play.
  private static class IntegrityChecker {
    private boolean isDebuggable(Context context) {
      boolean debuggable = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
      return debuggable;
    }

    private boolean isInstalledFromPlayStore(Context context) {
      String installerPackageName = context
          .getPackageManager()
          .getInstallerPackageName(context.getPackageName());
      // A null installer name fails the check.
      return installerPackageName != null && installerPackageName.startsWith("com.android.vending");
    }

    /**
     * The debug check runs first, so a debuggable build reports Error-1 even if it was also not
     * installed from Google Play; each failure queues a toast and then exits with status 1.
     */
    public void enforceIntegrity(Context context) {
      if (isDebuggable(context)) {
        Toast.makeText(context, "Error-1", Toast.LENGTH_LONG).show();
        System.exit(1);
      }
      if (!isInstalledFromPlayStore(context)) {
        Toast.makeText(context, "Error-2", Toast.LENGTH_LONG).show();
        System.exit(1);
      }
    }
  }

}
