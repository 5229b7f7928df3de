/*
 * Starts the clipboard service after the device boots, but only if both copy-to-translate
 * preferences are true.
 */
package com.pelravo.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;

public class BootCompletedIntentReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    PrefsManager preferences = PrefsManager.getInstance(context);
    boolean isDefaultPreferenceDoneOnce = preferences.isCopyToTranslateDefault();
    boolean isUserSettingToTranslateFeature = preferences.isCopyToTranslateFeature();
    // Both flags are read before the action is checked; any other action does nothing.
    if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
        && isDefaultPreferenceDoneOnce && isUserSettingToTranslateFeature) {
      AppUtils.startClipboardService(context);
    }
  }
}
