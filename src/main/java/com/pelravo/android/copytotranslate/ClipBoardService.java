package com.pelravo.android.copytotranslate;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelravo.android.fcm.NotificationHelper;
import com.pelravo.android.util.AppUtils;

/**
 * Copy to translate: while it runs (in the foreground, with the sticky copy notification, id 125)
 * it watches the clipboard, and text copied in any app is looked up with the source "cts", which
 * opens the results for its words (or the translator for a long text).
 */
public class ClipBoardService extends Service implements ClipboardManager.OnPrimaryClipChangedListener {

    private static final int NOTIFICATION_ID = 125;

    private ClipboardManager clipboardManager;
    private String lastText;

    /**
     * Apps can read the clipboard in the background only below Android 10.
     */
    public static boolean isAvailable(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && context.getSystemService(Context.CLIPBOARD_SERVICE) != null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            clipboardManager.addPrimaryClipChangedListener(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(NOTIFICATION_ID, NotificationHelper.buildStickyCopyNotification(this).build());
        return START_STICKY;
    }

    @Override
    public void onPrimaryClipChanged() {
        ClipData clip = clipboardManager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return;
        }
        CharSequence copied = clip.getItemAt(0).coerceToText(this);
        String text = copied == null ? "" : copied.toString().trim();
        // The same text is often reported twice for one copy.
        if (TextUtils.isEmpty(text) || text.equals(lastText)) {
            return;
        }
        lastText = text;
        AppUtils.search(this, text, "cts");
    }

    @Override
    public void onDestroy() {
        if (clipboardManager != null) {
            clipboardManager.removePrimaryClipChangedListener(this);
        }
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
