/*
 * Static helpers cover AdMob banner and interstitial ads, single-letter input boxes, answer-option
 * styling, text sizing, keyboard hiding and a confirm dialog. Users whom PrefsManager reports as
 * premium get no ad requests. The interstitial path shares one static cached ad.
 * loadInterstitialAd requests it, stores it on load and passes straight to showInterstitialAd.
 * That method shows the ad once and clears the cache when the ad appears or fails. Results reach
 * callers through Callback2<Boolean>, and the interstitial paths report true whenever the caller's
 * flow should simply carry on.
 */
package com.pelravo.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.ImageViewCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelravo.android.Callback2;
import com.pelravo.dictionary.konkani.english.R;

import java.util.ArrayList;
import java.util.List;

public class AdUtils {

    /**
     * Read once when the class loads and compared against API levels in setButtonIconAndTint.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Holds at most one loaded interstitial. It is set in loadInterstitialAd's load callback and
     * cleared when the ad is shown, fails to show or fails to load, so a shown ad is not offered
     * again.
     */
    private static InterstitialAd interstitialAd;

    /**
     * For premium users no request is made, nothing is added to frameLayout and callback is never
     * called. Otherwise the view is added before the request, and callback can fire several times
     * over the ad's life: true on load, open, click and close, and false only when loading fails.
     */
    public static void showBannerAd(Activity activity, FrameLayout frameLayout, boolean fixed, Callback2<Boolean> callback) {

        // The view is built even for premium users, because the else branch below works on it.
        AdView bannerView = createBannerView(activity, fixed);
        if (!PrefsManager.getInstance(activity).isPremiumUser()) {
            frameLayout.addView(bannerView);
            AdRequest adRequest = new AdRequest.Builder().build();
            bannerView.loadAd(adRequest);
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    callback.onResult(true);
                }

                @Override
                public void onAdClosed() {
                    callback.onResult(true);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    callback.onResult(false);
                }

                @Override
                public void onAdLoaded() {
                    callback.onResult(true);
                }

                @Override
                public void onAdOpened() {
                    callback.onResult(true);
                }
            });
            if (bannerView.getVisibility() == View.GONE) {
                bannerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (bannerView.getVisibility() == View.VISIBLE) {
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fixed banners use the adaptive anchored size from getAdSize. Otherwise the size is worked
     * out in dp from the screen: full width and one sixth of the height. For a 1080x2340 px screen
     * at density 3 that is 360 dp wide and 780 dp tall, giving a 360x130 dp ad.
     */
    private static AdView createBannerView(Activity activity, boolean fixed) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.banner_ad_unit_id));
        if (fixed) {
            adView.setAdSize(getAdSize(activity));
        } else {
            DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(activity);
            float widthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            // The height is cast to int before dividing by 6, so it truncates twice: 785 dp gives
            // 130, not 130.8.
            int adHeight = (int) (displayMetrics.heightPixels / density); //device's height of screen in dp
            adView.setAdSize(new AdSize((int) (widthPixels / density), adHeight / 6)); //screen width by 1/6th of height
        }
        return adView;
    }


    /**
     * The adaptive banner API takes its width in dp, so pixels are divided by density (1080 px at
     * density 3 gives 360). The API then picks a height suited to the current orientation.
     */
    public static AdSize getAdSize(Activity activity) {
        // The screen width in dp is used as the ad width.
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(activity);
        float widthPixels = displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density); //device's width of screen in dp
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplication(), adWidth);
    }

    /**
     * Fills metrics from the activity window's default display. getLetterBoxWidth uses this
     * helper, while the ad sizing methods go through AppUtils.
     */
    public static DisplayMetrics getDisplayMetrics(Activity mainContext) {
        DisplayMetrics metrics = new DisplayMetrics();
        mainContext.getWindowManager()
                .getDefaultDisplay()
                .getMetrics(metrics);
        return metrics;
    }

    private static int getLetterBoxWidth(Activity mainContext) {
        DisplayMetrics displayMetrics = getDisplayMetrics(mainContext);
        // Integer arithmetic in pixels: a 1080 px wide screen gives (1080 - 68) / 17 = 59 px per
        // box.
        return (displayMetrics.widthPixels - 68) / 17;
    }

    private static LinearLayout.LayoutParams createBoxLayoutParams(int letterBoxWidth) {
        // Boxes are one and a half times as tall as wide, with integer halving: width 59 gives a
        // height of 59 + 29 = 88 px.
        return new LinearLayout.LayoutParams(letterBoxWidth, letterBoxWidth + letterBoxWidth / 2);
    }

    /**
     * Builds one single-line box sized from the screen width. The view id comes from tag, so
     * callers that look boxes up by id need distinct tags within a layout. imeActionDone decides
     * whether the keyboard's action key finishes input or moves to the next field.
     */
    public static EditText createLetterBox(Activity mainContext, int tag, boolean imeActionDone) {
        // Create an EditText dynamically
        EditText letterBox = new EditText(mainContext);
        LinearLayout.LayoutParams params = createBoxLayoutParams(getLetterBoxWidth(mainContext));
        // Margins here and padding below are raw pixels, not dp.
        params.setMargins(2, 0, 2, 0); // (left, top, right, bottom)
        letterBox.setLayoutParams(params);
        letterBox.setMaxLines(1);
        letterBox.setSingleLine();
        letterBox.setId(tag);
        letterBox.setGravity(Gravity.CENTER);
        // Only resourceId is read, so this attribute must resolve to a drawable resource. The text
        // color reads data instead, so bodyText must hold a color value.
        letterBox.setBackgroundResource(resolveThemeAttribute(mainContext.getTheme(), R.attr.stroke_background).resourceId);
        letterBox.setTextColor(resolveThemeAttribute(mainContext.getTheme(), R.attr.bodyText).data);
        letterBox.setImeOptions(imeActionDone ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
        letterBox.setPadding(0, 4, 0, 4); // (left, top, right, bottom)
        letterBox.setInputType(InputType.TYPE_CLASS_TEXT);
        // LengthFilter caps the content at one character, including pasted text.
        letterBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        return letterBox;
    }


    /**
     * Reuses createLetterBox with the DONE action, then blocks focus, clicks and the cursor so the
     * box only displays text. setTextSize with a bare float is in sp.
     */
    public static EditText createDisabledLetterBox(Activity mainContext, int tag) {
        EditText disabledBox = createLetterBox(mainContext, tag, true);
        disabledBox.setFocusable(false);
        disabledBox.setClickable(false);
        disabledBox.setCursorVisible(false);
        disabledBox.setTextSize(20F);
        return disabledBox;
    }

    /**
     * Returns a size in sp for TextView.setTextSize. getDimension yields pixels, and the stored
     * preference, which defaults to that pixel value, is divided by scaledDensity in the same way.
     * For example, a 16sp default at scaledDensity 3 is 48 px and comes back as 16.
     */
    public static float getPreferredTextSize(Context mainContext, int defaultSizeRes, String preferredSizePreferenceKey) {
        float defaultSize = mainContext.getResources().getDimension(defaultSizeRes);
        float preferredSize = PrefsManager.getInstance(mainContext).getFloat(preferredSizePreferenceKey, defaultSize);
        return preferredSize / mainContext.getResources().getDisplayMetrics().scaledDensity;
    }

    public static void hideKeyboard(Activity activityContext) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activityContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE
            );

            // The window token comes from the focused view, so nothing happens when no view has
            // focus.
            if (inputManager != null && activityContext.getCurrentFocus() != null)
                inputManager.hideSoftInputFromWindow(
                        activityContext.getCurrentFocus().getWindowToken(),
                        0
                );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cached ad only when one is loaded and showAd is true. Otherwise callback gets true
     * at once so the caller continues. When an ad is shown, the result arrives later: true after
     * the user dismisses it, false if it cannot be shown.
     */
    public static void showInterstitialAd(Activity activity, boolean showAd, Callback2<Boolean> callback) {
        if (interstitialAd != null && showAd) {
            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    if (callback != null) callback.onResult(true);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // The cache is cleared on show rather than on dismiss, so a second call made
                    // while the ad is on screen finds no ad and reports true.
                    interstitialAd = null;
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    interstitialAd = null;
                    if (callback != null) callback.onResult(false);
                }
            });
            interstitialAd.show(activity);
        } else {
            if (callback != null) callback.onResult(true);
        }
    }

    /**
     * resolveRefs is true, so attributes that point at other resources are followed. The boolean
     * result is ignored, so an unresolved attribute returns an unfilled TypedValue.
     */
    public static TypedValue resolveThemeAttribute(Resources.Theme theme, int attr) {
        final TypedValue resourceValue = new TypedValue();
        theme.resolveAttribute(attr, resourceValue, true);
        return resourceValue;
    }

    /**
     * Below Jelly Bean the drawable is loaded through ResourcesCompat with the context's theme;
     * newer versions use setImageResource. ColorStateList.valueOf applies the given int as one
     * color for every state, so the last argument is used as a color value. A null button does
     * nothing, and any exception is printed and swallowed.
     */
    @SuppressLint("NewApi")
    public static void setButtonIconAndTint(AppCompatImageButton button,
                                            Context mainContext,
                                            int imageResId,
                                            int colorFilterResId) {
        if (button != null) {
            try {
                if (sdkVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    button.setImageDrawable(ResourcesCompat.getDrawable(mainContext.getResources(),
                            imageResId, mainContext.getTheme()));
                } else {
                    button.setImageResource(imageResId);
                }
                ImageViewCompat.setImageTintList(button, ColorStateList.valueOf(colorFilterResId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void showText(TextView textView, String text) {
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Joins with " - ": text "word" and suffix "tag" give "word - tag". A null or empty suffix
     * leaves the text alone.
     */
    private static void setTextWithSuffix(TextView textView, String text, String suffix) {
        if (!TextUtils.isEmpty(suffix)) {
            textView.setText(text + " - " + suffix);
        } else
            textView.setText(text);
    }

    /**
     * Premium users skip the request and callback gets true at once. Otherwise the loaded ad is
     * cached and passed to showInterstitialAd. With showAd false, it stays cached for a later show
     * call and callback still gets true. A load failure clears the cache and also reports true, so
     * callers proceed as if no ad were due.
     */
    public static void loadInterstitialAd(Activity activity, Callback2<Boolean> callback, boolean showAd) {
        if (!PrefsManager.getInstance(activity).isPremiumUser()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(activity, activity.getString(R.string.interstitial_ads_unit_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;
                    showInterstitialAd(activity, showAd, callback);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loadAdError.getMessage();
                    interstitialAd = null;
                    if (callback != null) callback.onResult(true);
                }
            });

        } else if (callback != null) {
            callback.onResult(true);
        }
    }

    public static void showConfirmDialog(
            Context mainActivity,
            String title,
            String message,
            String positiveText,
            Callback2<Boolean> callback2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity, R.style.AlertStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(mainActivity.getString(R.string.cancel), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            callback2.onResult(false);
        });
        builder.setPositiveButton(positiveText, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            callback2.onResult(true);
        });
        builder.show();
    }

    /**
     * TextViews get white text so it stays readable on the colored background. Above Lollipop the
     * background is cast to TransitionDrawable, so both drawable resources must be transitions;
     * the cast background is then animated over 200 ms. Older versions get a static correct or
     * wrong background.
     */
    public static void setAnswerBackground(boolean correctOption, View optionBox) {
        if (optionBox instanceof TextView) {
            ((TextView) optionBox).setTextColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            optionBox.setBackgroundResource(correctOption ? R.drawable.trans_correct_ans : R.drawable.trans_wrong_ans);
            TransitionDrawable background = (TransitionDrawable) optionBox.getBackground();
            background.startTransition(200);
        } else {
            if (correctOption) {
                optionBox.setBackgroundResource(R.drawable.bg_ans_correct);
            } else {
                optionBox.setBackgroundResource(R.drawable.bg_ans_wrong);
            }
        }
    }

    /**
     * Needs at least four options and, when optionTags is given, at least four tags, with tag i
     * labelling option i; shorter lists throw IndexOutOfBoundsException. Every option's text color
     * is then reset to the theme's light color, for example after setAnswerBackground turned it
     * white.
     */
    public static void setOptionTexts(Context mainActivity, TextView opt1, TextView opt2, TextView opt3, TextView opt4, List<String> options, ArrayList<String> optionTags) {
        if (optionTags == null) {
            opt1.setText(options.get(0));
            opt2.setText(options.get(1));
            opt3.setText(options.get(2));
            opt4.setText(options.get(3));
        } else {
            setTextWithSuffix(opt1, options.get(0), optionTags.get(0));
            setTextWithSuffix(opt2, options.get(1), optionTags.get(1));
            setTextWithSuffix(opt3, options.get(2), optionTags.get(2));
            setTextWithSuffix(opt4, options.get(3), optionTags.get(3));
        }
        opt1.setTextColor(resolveThemeAttribute(mainActivity.getTheme(), R.attr.light).data);
        opt2.setTextColor(resolveThemeAttribute(mainActivity.getTheme(), R.attr.light).data);
        opt3.setTextColor(resolveThemeAttribute(mainActivity.getTheme(), R.attr.light).data);
        opt4.setTextColor(resolveThemeAttribute(mainActivity.getTheme(), R.attr.light).data);
    }
}
