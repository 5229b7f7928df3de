/*
 * Decides when to ask the user for an app rating, and shows the request. Callers bump a per-key
 * counter with incrementCount. maybePrompt checks that counter against the threshold configured
 * for the key and, once it is reached, starts the Play Core review flow, falling back to an
 * AlertDialog that links to the store. Counters and the opt-out flag live in the rate_prompt
 * SharedPreferences file. The config, listener and open dialog are static and shared by all
 * callers.
 */
package com.pelravo.android.ratings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.pelravo.dictionary.konkani.english.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class RatePrompt {

    /**
     * Replaced wholesale by setConfig. Keys without a threshold here are never counted or
     * prompted.
     */
    private static RatePromptConfig config = new RatePromptConfig();
    private static RatePromptListener listener = null;

    /**
     * Held weakly so a dismissed dialog is not kept alive. showDialog checks it to avoid opening a
     * second dialog.
     */
    private static WeakReference<AlertDialog> dialog = null;

    private RatePrompt() {}

    /**
     * Keys with no configured threshold are not counted. With a threshold of 3, the third call for
     * a key makes shouldPrompt return true, provided the flag still allows prompting.
     */
    public static void incrementCount(Context context, String key) {
        if (config.thresholds.containsKey(key)) {
            SharedPreferences preferences = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            int count = preferences.getInt(key, 0);
            editor.putInt(key, count + 1);
            editor.apply();
        }
    }

    public static void setConfig(RatePromptConfig config) {
        RatePrompt.config = config;
    }

    private static void resetCount(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit();
        editor.putInt(key, 0);
        editor.apply();
    }

    private static void setOptOut(Context context, boolean optOut) {
        SharedPreferences.Editor editor = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE).edit();
        editor.putBoolean("rate_opt_out", optOut);
        editor.apply();
    }

    /**
     * The rate_opt_out flag defaults to true, and prompting is allowed only while it is true; the
     * rate button sets it false, ending all future prompts. A key with no threshold makes get
     * return null. Unboxing that null throws the NullPointerException caught below, which yields
     * false.
     */
    public static boolean shouldPrompt(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
        boolean optOut = preferences.getBoolean("rate_opt_out", true);
        if (optOut) {
            try {
                int count = preferences.getInt(key, 0);
                int threshold = config.thresholds.get(key);
                if (count >= threshold) {
                    return true;
                }
            } catch (NullPointerException ignored){}
        }
        return false;
    }

    /**
     * Returns without showing anything while a previous dialog is still referenced. Each text
     * falls back to a built-in string when its config id is 0, the field default.
     */
    private static void showDialog(final Context context, final String key, AlertDialog.Builder builder) {
        if (dialog != null && dialog.get() != null) {
            return;
        }

        int titleRes = config.titleRes != 0 ? config.titleRes : R.string.rate_dialog_title;
        int messageRes = config.messageRes != 0 ? config.messageRes : R.string.rate_dialog_message;
        int cancelRes = config.cancelRes != 0 ? config.cancelRes : R.string.rate_dialog_cancel;
        int noRes = config.noRes != 0 ? config.noRes : R.string.rate_dialog_no;
        int okRes = config.okRes != 0 ? config.okRes : R.string.rate_dialog_ok;

        builder.setTitle(titleRes);
        builder.setMessage(messageRes);
        builder.setPositiveButton(okRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onRateClicked();
                }
                // A non-empty storeUrl in the config overrides the package-based store link.
                String url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
                if (!TextUtils.isEmpty(config.storeUrl)) {
                    url = config.storeUrl;
                }

                Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(playStoreIntent);
                setOptOut(context, false);
            }
        });
        // Cancel, No and backing out all reset this key's count to 0, so the user is asked again
        // only once the threshold is reached anew.
        builder.setNeutralButton(cancelRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancelled();
                }
                resetCount(context, key);
            }
        });
        builder.setNegativeButton(noRes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onDeclined();
                }
                resetCount(context, key);
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancelled();
                }
                resetCount(context, key);
            }
        });

        // Clearing the reference on every dismiss lets the next showDialog call proceed.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RatePrompt.dialog.clear();
            }
        });


        RatePrompt.dialog = new WeakReference<>(builder.show());
    }

    /**
     * The review API is used only from Lollipop on; older versions and a failed review request get
     * the fallback dialog. After a review flow finishes, the count is reset whatever the outcome.
     * The opt-out flag is untouched, so prompting resumes at the next threshold.
     */
    public static void requestReview(final AppCompatActivity activity, final String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final ReviewManager manager = ReviewManagerFactory.create(activity);
            manager.requestReviewFlow().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    // Launch Review Flow.
                    manager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(flowTask -> {
                        // The flow has finished, whatever its outcome.
                        resetCount(activity, key);
                        String result = flowTask.isSuccessful() + "";
                    });
                } else {
                    // There was some problem; show a plain rate to play store dialog instead.
                    showFallbackDialog(activity, key);
                }
            });
        } else {
            showFallbackDialog(activity, key);
        }

    }

    // Requests a review when the prompt threshold for the key has been reached.
    public static boolean maybePrompt(final AppCompatActivity activity, final String key) {
        if (shouldPrompt(activity, key)) {
            requestReview(activity, key);
            return true;
        }
        return false;
    }

    private static void showFallbackDialog(Context context, String key) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertStyle);
        showDialog(context, key, builder);
    }

    /**
     * Resource ids of 0 mean the default strings are used. thresholds maps each counted key to the
     * count at which a prompt is due.
     */
    public static class RatePromptConfig {

        private String storeUrl;

        private int titleRes = 0;
        private int messageRes = 0;
        private int okRes = 0;
        private int noRes = 0;
        private int cancelRes = 0;

        private final HashMap<String, Integer> thresholds = new HashMap<>();

        public void setThreshold(String key, int threshold) {
            this.thresholds.put(key, threshold);
        }
    }

    public interface RatePromptListener {
        void onRateClicked();
        void onDeclined();
        void onCancelled();
    }

}
