/*
 * Dialog for choosing the app theme: light, dark, and either auto on Android 7 and later or a
 * custom hour range on earlier versions. The filled box is the selection, and it is read back as a
 * mode number; seek bar positions become hours and labels. Save writes the mode and, for custom,
 * the hours to PrefsManager, then notifies the callback.
 */
package com.pelravo.android.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelravo.android.Callback2;
import com.pelravo.android.util.AppUtils;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.view.BoxTextView;
import com.pelravo.dictionary.konkani.english.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class ThemeSettings extends DialogFragment implements View.OnClickListener, RangeSeekBar.OnRangeSeekBarChangeListener<Integer> {

    private static final String TAG = ThemeSettings.class.getSimpleName();
    /**
     * Receives true once a save completes; cancel and the early return on empty times never call
     * it.
     */
    private final Callback2<Boolean> callback;
    /**
     * Hours on a 24-hour clock. They are replaced by the stored range only on the pre-7 path, and
     * again by every seek bar move.
     */
    private int fromHour = 18;
    private int toHour = 9;
    @BindView(R.id.box_light) BoxTextView boxLight;
    @BindView(R.id.box_dark) BoxTextView boxDark;
    @BindView(R.id.box_auto) BoxTextView boxAuto;
    @BindView(R.id.box_custom) BoxTextView boxCustom;

    @BindView(R.id.edit_from)
    TextView editFrom;

    @BindView(R.id.edit_to)
    TextView editTo;

    @BindView(R.id.seek_bar) RangeSeekBar<Integer> seekBar;
    @BindView(R.id.ll_seekbar) View viewSeekBar;

    @BindView(R.id.btn_cancel) View btnCancel;

    @BindView(R.id.btn_save) View btnSave;
    @BindView(R.id.tv_theme_time) TextView tvThemeTime;
    PrefsManager prefs;

    public ThemeSettings() {
        this(null);
    }

    public ThemeSettings(Callback2<Boolean> callback) {
        this.callback = callback;
    }

    public static ThemeSettings newInstance(FragmentManager manager, Callback2<Boolean> callback) {
        ThemeSettings dialog = new ThemeSettings(callback);
        dialog.setCancelable(true);
        dialog.show(manager, TAG);
        return dialog;
    }

    /**
     * Reads the mode from which box is filled: 0 dark, 2 custom, 3 auto, checked in that order,
     * and 1 light when none of those is filled. These numbers match the cases of
     * updateBoxBackgrounds.
     */
    private int selectedThemeMode() {
        if (boxDark.isSolid()) {
            return 0;
        } else if (boxCustom.isSolid()) {
            return 2;
        } else if (boxAuto.isSolid()) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated and saveSettings use prefs without a null check, so it has to be set here
        // before either of them runs.
        prefs = PrefsManager.getInstance(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_theme_setting_popup, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        btnCancel.setOnClickListener(this::onClick);
        btnSave.setOnClickListener(this::onClick);

        updateBoxBackgrounds(prefs.getAppTheme());
        boxAuto.setOnClickListener(this::onClick);
        boxCustom.setOnClickListener(this::onClick);
        boxLight.setOnClickListener(this::onClick);
        boxDark.setOnClickListener(this::onClick);
        // Only one of auto and custom is ever shown, and the seek bar is configured only on the
        // branch that offers custom.
        if (AppUtils.isAndroid7OrLater()) {
            boxAuto.setVisibility(View.VISIBLE);
            boxCustom.setVisibility(View.GONE);
        } else {
            seekBar.setRangeValues(0, 15);
            // Worked through with a stored start of 18 and end of 9: maxValue = 9 + 24 - 18 = 15
            // and minValue = 18 - 18 = 0, the same as the values 0 and 15 passed to setRangeValues above.
            int maxValue = prefs.getThemeCustomEnd() >= 18 ? prefs.getThemeCustomEnd() - 18 : prefs.getThemeCustomEnd() + 24 - 18;
            int minValue = prefs.getThemeCustomStart() >= 18 ? prefs.getThemeCustomStart() - 18 : prefs.getThemeCustomStart() + 6;
            seekBar.setSelectedMaxValue(maxValue);
            seekBar.setSelectedMinValue(minValue);
            seekBar.setOnRangeSeekBarChangeListener(this::onRangeSeekBarValuesChanged);
            // Copying the stored hours means Save keeps them if the seek bar is never moved.
            fromHour = prefs.getThemeCustomStart();
            toHour = prefs.getThemeCustomEnd();
            editFrom.setText(formatHour(prefs.getThemeCustomStart()));
            editTo.setText(formatHour(prefs.getThemeCustomEnd()));
            boxAuto.setVisibility(View.GONE);
            boxCustom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any hour above 12 gets PM and any other gets AM; a null argument fails on unboxing.
     */
    public static String amPmSuffix(Integer start) {
        if (start <= 12) {
            return "AM";
        } else {
            return "PM";
        }
    }

    /**
     * Turns a 24-hour value into a 12-hour label: 18 gives 6PM, 9 gives 9AM, and 0 gives 12AM
     * because 0 % 12 is 0.
     */
    public static String formatHour(Integer hour) {
        String value;
        if (hour % 12 == 0)
            value = "12" + amPmSuffix(hour);
        else value = (hour % 12) + amPmSuffix(hour);
        return value;
    }

    /**
     * Worked example: positions 3 and 15 give (3 + 18) % 24 = 21 and (15 + 18) % 24 = 9, so the
     * range can cross midnight.
     */
    @Override
    public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
        // Seek bar positions count hours from 18:00
        this.fromHour = (minValue + 18) % 24;
        this.toHour = (maxValue + 18) % 24;

        editFrom.setText(formatHour(fromHour));
        editTo.setText(formatHour(toHour));
    }

    private void saveSettings() {
        // The mode is stored before the time check. An empty time field therefore returns with the
        // new mode saved, the old hours kept, no callback, and the dialog still open.
        prefs.setAppTheme(selectedThemeMode());
        if (selectedThemeMode() == 2) {
            if (TextUtils.isEmpty(editFrom.getText().toString().trim()) ||
                    TextUtils.isEmpty(editTo.getText().toString().trim())) {
                Toast.makeText(getContext(), "Please select valid time range!", Toast.LENGTH_SHORT).show();
                return;
            }
            // The hours come from the fields updated by the seek bar, not from parsing the
            // displayed text, which is only checked for emptiness.
            prefs.setThemeCustomStart(this.fromHour);
            prefs.setThemeCustomEnd(this.toHour);
        }
        Toast.makeText(getContext(), "Changes saved successfully", Toast.LENGTH_SHORT).show();
        if (callback != null) callback.onResult(true);
        dismiss();
    }

    /**
     * Fills exactly one box and shows the seek bar only for code 2; any code outside 0 to 3 falls
     * to the light case.
     */
    private void updateBoxBackgrounds(int i) {
        switch (i) {
            case 0:
                viewSeekBar.setVisibility(View.GONE);
                boxDark.setBackground(true);
                boxCustom.setBackground(false);
                boxAuto.setBackground(false);
                boxLight.setBackground(false);
                break;

            case 1:
            default:
                viewSeekBar.setVisibility(View.GONE);
                boxDark.setBackground(false);
                boxCustom.setBackground(false);
                boxAuto.setBackground(false);
                boxLight.setBackground(true);
                break;
            case 2:
                boxDark.setBackground(false);
                boxCustom.setBackground(true);
                boxAuto.setBackground(false);
                boxLight.setBackground(false);
                viewSeekBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                viewSeekBar.setVisibility(View.GONE);
                boxDark.setBackground(false);
                boxCustom.setBackground(false);
                boxAuto.setBackground(true);
                boxLight.setBackground(false);
                break;
        }
    }

    private void onBoxSelected(int id) {
        switch (id) {
            case R.id.box_auto:
                viewSeekBar.setVisibility(View.GONE);
                updateBoxBackgrounds(3);
                break;

            case R.id.box_custom:
                updateBoxBackgrounds(2);
                viewSeekBar.setVisibility(View.VISIBLE);
                break;

            case R.id.box_dark:
                viewSeekBar.setVisibility(View.GONE);
                updateBoxBackgrounds(0);
                break;

            case R.id.box_light:
                viewSeekBar.setVisibility(View.GONE);
                updateBoxBackgrounds(1);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first goes through onBoxSelected, which ignores the button ids, so one
        // handler serves the four boxes and both buttons.
        onBoxSelected(v.getId());
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_save:
                saveSettings();
                break;
        }
    }
}
