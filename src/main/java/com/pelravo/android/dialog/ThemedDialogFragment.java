/*
 * Full-screen DialogFragment base that picks a light or dark style from the saved theme preference
 * before the dialog is built. It stretches the window and adds a slide animation when it starts,
 * and it closes itself on resume unless a dismiss callback was set. The theme can follow a fixed
 * choice, the current hour against a custom start and end hour, or the system night mode.
 */
package com.pelravo.android.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.pelravo.android.Callback2;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.dictionary.konkani.english.R;

import java.util.Calendar;

public class ThemedDialogFragment extends DialogFragment {

    public static final String TAG = ThemedDialogFragment.class.getSimpleName();
    public PrefsManager prefs;

    /**
     * Only checked for null in onResume; this class never calls it.
     */
    public Callback2<Boolean> dismissCallback;


    public void setDismissCallback(Callback2<Boolean> dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setStyle takes effect only if it is called before the dialog is created, which is why
        // the theme is chosen in onCreate.
        prefs = PrefsManager.getInstance(getContext());
        final int theme = prefs.getAppTheme();
        // 0: dark, 2: by time of day, 3: follow system UI mode, anything else: light
        switch (theme) {
            case 0:
                setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogDark);
                break;
            case 2:
                applyThemeByTime();
                break;
            case 3:
                applyThemeByUiMode();
                break;
            default:
                setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogLight);
                break;
        }
    }

    private void applyThemeByUiMode() {
        // Masking uiMode keeps only the night bits; undefined or unknown values fall back to
        // light.
        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        switch (nightModeFlags) {
            case Configuration.UI_MODE_NIGHT_YES:
                setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogDark);
                break;

            case Configuration.UI_MODE_NIGHT_NO:
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogLight);
        }
    }


    private void applyThemeByTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        String timeInfo = "HH:" + hour + "\tSTART:" + prefs.getThemeCustomStart() + "\tEND:" + prefs.getThemeCustomEnd();
        // Light applies only when the hour lies in [end, start). With start 19 and end 7, hour 12
        // is light while hours 22 and 3 are dark. If start is not after end, no hour passes both
        // tests and dark is always used.
        if (hour < prefs.getThemeCustomStart() && hour >= prefs.getThemeCustomEnd()) {
            setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogLight);
        } else {
            setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialogDark);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown as an embedded view rather than as a
        // dialog.
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setWindowAnimations(R.style.AppTheme_Slide);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a dismiss callback the fragment closes itself when it resumes; with one, it stays
        // open for the callback owner to handle.
        if (dismissCallback == null) {
            dismiss();
        }
    }
}
