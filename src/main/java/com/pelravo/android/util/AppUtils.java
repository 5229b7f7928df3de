/*
 * Static Android helpers for a dictionary app: date and duration formatting, script-based language
 * guessing, routing search text to dictionary results or to translation, dialogs and snackbars,
 * share intents, clipboard service scheduling, widget refreshes, OkHttp client setup and
 * preference cleanup. Searches flow from search, which refreshes NetworkState and counts the
 * search, to searchWord, which reads the stored "whichLanguage" preference, then to startSearch,
 * which picks translation or openSearch, and for the "cts" source on to openSearchResults. The
 * only state the class holds is the static rotationDegrees table; other shared state lives in
 * SharedPreferences, PrefsManager and NetworkState. Dialog helpers report choices through
 * Callback2 after the user taps a button, not when they return.
 */
package com.pelravo.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelravo.android.Callback2;
import com.pelravo.android.MainActivity;
import com.pelravo.android.RefreshableFragment;
import com.pelravo.android.audiorecording.AudioRecordingFragment;
import com.pelravo.android.browse.BrowseFragment;
import com.pelravo.android.cameratranslate.ClickableTextBuilder;
import com.pelravo.android.copytotranslate.ClipBoardService;
import com.pelravo.android.dailyquote.QuoteFragment;
import com.pelravo.android.dailyword.WordFragment;
import com.pelravo.android.database.sqlite.DatabaseHelper;
import com.pelravo.android.favorites.FavoritesFragment;
import com.pelravo.android.fcm.NotificationHelper;
import com.pelravo.android.googletranslate.GoogleTranslateActivity;
import com.pelravo.android.history.HistoryFragment;
import com.pelravo.android.quiz.QuizTypeFragment;
import com.pelravo.android.ratings.RatePrompt;
import com.pelravo.android.registration.GoogleSignInHelper;
import com.pelravo.android.registration.RegistrationActivity;
import com.pelravo.android.search.SearchResultActivity;
import com.pelravo.android.search.adapters.LanguageAdapter;
import com.pelravo.android.search.items.LanguageItem;
import com.pelravo.android.vocabulary.VocabularyFragment;
import com.pelravo.android.vocabulary.model.Vocab;
import com.pelravo.android.widget.WordAndQuoteWidget;
import com.pelravo.dictionary.konkani.english.R;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Every member is static and the class keeps no instance state, so callers use it without
 * constructing it.
 */
public class AppUtils
{
    /**
     * Table from Surface rotation constants to degree values, filled once in the static block
     * below and read by callers by rotation key.
     */
    public static final SparseIntArray rotationDegrees = new SparseIntArray();

    static
    {
        // Each quarter turn of the display maps to a value 90 degrees lower, wrapping around:
        // ROTATION_0 gives 90, ROTATION_90 gives 0, ROTATION_180 gives 270 and ROTATION_270 gives
        // 180.
        rotationDegrees.append(Surface.ROTATION_0, 90);
        rotationDegrees.append(Surface.ROTATION_90, 0);
        rotationDegrees.append(Surface.ROTATION_180, 270);
        rotationDegrees.append(Surface.ROTATION_270, 180);
    }

    public static String getLanguageOfChar(char input)
    {
        // UnicodeBlock.of returns null for unassigned code points, so String.valueOf yields
        // "null", which falls to the default "en" below.
        Character.UnicodeBlock of = Character.UnicodeBlock.of(input);
        return scriptToLanguageCode(String.valueOf(of));
    }

    /**
     * Matches the block name produced by String.valueOf on a UnicodeBlock; any block not listed,
     * Latin included, maps to "en".
     */
    private static String scriptToLanguageCode(String script)
    {
        switch (script)
        {
            case "BENGALI":
                return "bn";
            case "GUJARATI":
                return "gu";
            case "GURMUKHI":
                return "pa";
            case "KANNADA":
                return "kn";
            case "MALAYALAM":
                return "ml";
            case "TAMIL":
                return "ta";
            case "TELUGU":
                return "te";
            case "DEVANAGARI":
                return "hi";
            default:
                return "en";
        }
    }

    /**
     * Input is Unix seconds, multiplied by 1000 for Calendar; the Calendar uses the device's
     * default time zone, so the same value can print a different day on differently zoned devices.
     */
    public static String formatDayOfMonth(long dateInSeconds)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateInSeconds * 1000L);
        return DateFormat.format("dd", cal).toString();
    }

    public static String formatMonth(long dateInSeconds)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateInSeconds * 1000L);
        return DateFormat.format("MMM", cal).toString();
    }


    public static String formatTime(long dateInSeconds)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateInSeconds * 1000L);
        // Twelve-hour clock with an AM/PM marker; "hh" pads the hour, so 9:05 in the morning
        // prints as "09:05" followed by the marker.
        return DateFormat.format("hh:mm a", cal).toString();
    }

    public static String formatFullDate(long dateInSeconds)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateInSeconds * 1000L);
        return DateFormat.format("dd MMM yyyy", cal).toString();
    }

    public static String formatDateAndTime(long dateInSeconds)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(dateInSeconds * 1000L);
        // Date and time are separated by a tab, and "mma" puts the AM/PM marker right after the
        // minutes with no space.
        return DateFormat.format("dd MMM yyyy\thh:mma", cal).toString();
    }


    public static long getUtcTimeMillis()
    {
        // Epoch milliseconds do not depend on a Calendar's time zone, so this returns the same
        // instant as System.currentTimeMillis.
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
    }

    public static String formatDate(long dateInSeconds, String format)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // Unlike the formatters above, the value is passed to setTimeInMillis unscaled, so callers
        // must supply milliseconds despite the parameter name.
        cal.setTimeInMillis(dateInSeconds);
        return DateFormat.format(format, cal).toString();
    }

    public static String formatTimestamp(long timeInMillis, String format)
    {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeInMillis);
        return DateFormat.format(format, cal).toString();
    }

    // Current local date as yyyyMMdd
    public static String getCurrentDateString()
    {
        Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int year = cal.get(Calendar.YEAR);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Month and day under 10 get a leading zero, so month 3 and day 5 become "03" and "05";
        // the leading "" forces string concatenation instead of integer addition of year and
        // month.
        return "" + year + (month > 9 ? month : "0" + month) + (day > 9 ? day : "0" + day);
    }

    public static int spToPx(float sp, Context context)
    {
        // The cast truncates toward zero: 14 sp at a scale of 2.625 gives 36.75 and returns 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Runs only one of two paths: with copy-to-translate enabled it starts ClipBoardService,
     * otherwise it may post the quick search notification instead.
     */
    public static void startClipboardService(Context ctx)
    {
        PrefsManager mCfg = PrefsManager.getInstance(ctx);
        if (mCfg.isCopyToTranslateDefault())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // Exceptions from startService here are printed and swallowed, so a refused start
                // leaves the caller running without the service.
                try
                {
                    ctx.startService(new Intent(ctx, ClipBoardService.class));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
                Intent taskServiceIntent = new Intent(ctx, ClipBoardService.class);
                ctx.startService(taskServiceIntent);
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same intent and
                // request code 0, and the cancel before setRepeating keeps a single alarm instead
                // of stacking one per call.
                PendingIntent pendingTaskServiceIntent = PendingIntent.getService(ctx, 0, taskServiceIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                am.cancel(pendingTaskServiceIntent);
                // Repeats every 1000 * 120 ms, which is two minutes, starting now, restarting the
                // service on each tick with RTC_WAKEUP so it fires even while the device sleeps.
                am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000 * 120, pendingTaskServiceIntent);
            }
        }
        else if (mCfg.isNotificationShown())
        {
            NotificationHelper.showQuickSearchNotification(ctx);
        }
    }

    /**
     * Cancels only the repeating alarm set below API 26 in startClipboardService; it never calls
     * stopService, so an already running service is left alone.
     */
    public static void cancelClipboardService(Context ctx)
    {
        AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent taskServiceIntent = new Intent(ctx, ClipBoardService.class);
        // Builds a PendingIntent with the same component and request code 0 as
        // startClipboardService, which is what lets AlarmManager.cancel match the scheduled alarm.
        PendingIntent pendingTaskServiceIntent = PendingIntent.getService(ctx, 0, taskServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingTaskServiceIntent);
        pendingTaskServiceIntent.cancel();
    }


    public static void updateWordAndQuoteWidgets(Context ctx)
    {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(ctx);
        // Covers every placed instance of the widget; with none placed the array is empty and
        // nothing is updated.
        int[] ids = widgetManager.getAppWidgetIds(new ComponentName(ctx, WordAndQuoteWidget.class));
        for (int id : ids)
        {
            WordAndQuoteWidget.updateWidget(ctx, widgetManager, id);
        }
    }

    /**
     * From API 26 it asks the launcher to pin the widget and does nothing when pinning is
     * unsupported; below that it opens the system widget picker with widget id 0.
     */
    public static void requestWidgetPin(Context context)
    {
        Intent updateIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            AppWidgetManager appWidgetManager = context.getSystemService(AppWidgetManager.class);
            ComponentName myProvider = new ComponentName(context, WordAndQuoteWidget.class);
            if (appWidgetManager.isRequestPinAppWidgetSupported())
            {
                appWidgetManager.requestPinAppWidget(myProvider, null, null);
            }
        }
        else
        {
            updateIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK);
            updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            context.startActivity(updateIntent);
        }
    }

    /**
     * Does nothing for a null or empty word; the message wraps the word in the double_quote string
     * and appends the availability text and app link.
     */
    public static void shareFindWord(RefreshableFragment fragment, String word)
    {
        if (TextUtils.isEmpty(word))
        {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String doubleQuote = fragment.getString(R.string.double_quote);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Find " + doubleQuote + word + doubleQuote + "in Wordbook App" + "\n" + "-" + fragment.getString(R.string.available_on) + fragment.getString(R.string.app_link));
        // Uses request code 2, the same code as shareQuote and shareTwoQuotes, so the fragment's
        // result handler cannot tell these shares apart.
        fragment.startActivityForResult(Intent.createChooser(sendIntent, fragment.getResources().getText(R.string.send_to)), 2);
    }


    /**
     * With one language the stored id is named directly; otherwise the list is expected as two ids
     * joined by "-", so "en-kok" becomes "English-Konkani". A list with no "-" leaves one element
     * and indexing [1] throws.
     */
    public static String getVocabLanguages(Vocab vocab)
    {
        if (vocab.getNumLang() == 1)
        {
            return languageName(vocab.getListLang());
        }
        else
        {
            String[] splittedIds = vocab.getListLang().split("-");
            return languageName(splittedIds[0]).concat("-" + languageName(splittedIds[1]));
        }
    }

    /**
     * Only "en", matched ignoring case, gives "English"; every other id is reported as "Konkani".
     */
    private static String languageName(String id)
    {
        return id.equalsIgnoreCase("en") ? "English" : "Konkani";
    }

    public static void shareTwoQuotes(RefreshableFragment fragment, String quote, String author, String quote2, String author2)
    {
        // Only the first quote and author are checked; quote2 and author2 are concatenated as
        // given.
        if (author == null || author.equals("") || quote == null || quote.equals(""))
        {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String doubleQuote = fragment.getString(R.string.double_quote);
        sendIntent.putExtra(Intent.EXTRA_TEXT, doubleQuote + quote + doubleQuote + "\n" + "-" + author + "\n" +
                doubleQuote + quote2 + doubleQuote + "\n" + "-" + author2 + "\n" + fragment.getString(R.string.available_on) + fragment.getString(R.string.app_link));
        fragment.startActivityForResult(Intent.createChooser(sendIntent, fragment.getResources().getText(R.string.send_to)), 2);
    }

    public static void logAnalyticsEvent(Context ctx, String nameOfEvent, String type)
    {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ctx);
        Bundle bundle = new Bundle();
        // The parameter key is the value of the type string resource, not a fixed literal, and the
        // event carries just that one parameter.
        bundle.putString(ctx.getString(R.string.type), type);
        mFirebaseAnalytics.logEvent(nameOfEvent, bundle);
    }

    /**
     * Argument order shifts here: the stored "whichLanguage" preference is passed on as
     * startSearch's language and this method's whichLanguage argument becomes startSearch's app
     * value, which later becomes the "src" extra.
     */
    public static void searchWord(Context context, String text, boolean online, String whichLanguage)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences("pelravo_cfg", Activity.MODE_PRIVATE);
        String language = sharedPreferences.getString("whichLanguage", "kok");
        if (online)
        {
            startSearch(context, text, language, whichLanguage);
        }
        else if (DatabaseHelper.hasInstalledDatabases(context))
        {
            if (language.equals("kok"))
            {
                startSearch(context, text, language, whichLanguage);
            }
            else
            {
                Toast.makeText(context, context.getString(R.string.database_not_available_for_this_language) + " '" + language + "' Language", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(context, context.getString(R.string.no_internet_for_search), Toast.LENGTH_SHORT).show();
        }
    }

    public static void search(Context context, String text, String whichLanguage)
    {
        // The state is refreshed before isConnected is read so the online choice reflects the
        // current network rather than the last cached value.
        NetworkState.updateState(context);
        final boolean online = NetworkState.isConnected();
        // Each search counts towards the rating prompt that Home shows (RatePrompt "search_count").
        RatePrompt.incrementCount(context, "search_count");
        AppUtils.searchWord(context, text, online, whichLanguage);
    }


    /**
     * True only when getSelectedLanguage returns something other than "unknown"; startSearch,
     * setupTranslateOnClick and setVisibilityByLanguage gate their translation paths on it.
     */
    public static boolean isLanguageSelected()
    {
        return !getSelectedLanguage().equals("unknown");
    }

    public static DisplayMetrics getDisplayMetrics(Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills a new DisplayMetrics object from the activity's default display on each call, so
        // callers get a snapshot, not a live view.
        display.getMetrics(outMetrics);
        return outMetrics;
    }

    public static void openMainActivity(Context context, String fragment)
    {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("whichFragment", fragment);
        context.startActivity(intent);
    }


    public static void showSnackbar(Context context, String message, int color)
    {
        showColoredSnackbar(context, message, color);
    }


    private static void openGoogleTranslate(Context context, String text)
    {
        Intent intent = new Intent(context, GoogleTranslateActivity.class);
        intent.putExtra("translate_text", text);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity Context, such as a service,
        // which startActivity otherwise rejects.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void openSearch(Context context, String text, String whichLanguage, String src)
    {
        // For source "cts" the text is split into unique words and sent as an array under
        // "search_word"; any other source sends the whole text as one "query" with ACTION_SEARCH.
        if ("cts".equals(src))
        {
            openSearchResults(context, splitUniqueWords(text), whichLanguage);
        }
        else
        {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.setAction(Intent.ACTION_SEARCH);
            intent.putExtra("query", text);
            intent.putExtra("nt", 0);
            intent.putExtra("whichLanguage", whichLanguage);
            intent.putExtra("src", src);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The Context must be an Activity because makeSnackbar casts it; the background takes the
     * given color and the text uses the light_white color resource.
     */
    private static void showColoredSnackbar(Context activity, String message, int color)
    {
        Snackbar snackbar = makeSnackbar(activity, message, Snackbar.LENGTH_LONG);
        final View sbView = snackbar.getView();
        sbView.setBackgroundColor(color);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setTextColor(activity.getResources().getColor(R.color.light_white));
        snackbar.show();
    }

    public static void showDarkSnackbar(Context activity, String message)
    {
        showColoredSnackbar(activity, message, Color.BLACK);
    }

    public static Snackbar makeSnackbar(Context context, String message, int duration)
    {
        // The cast throws ClassCastException for a non-Activity Context; anchoring on the window's
        // decor view lets the snackbar show without a specific layout view.
        Snackbar customSnackbar = Snackbar.make(((Activity) context).getWindow().getDecorView(), message, duration);
        View view = customSnackbar.getView();
        TextView tv = view.findViewById(R.id.snackbar_text);
        // setTextAlignment is used from API 23; older versions fall back to horizontal gravity for
        // the same centered look.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
        {
            tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        else
        {
            tv.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Overrides the duration argument, so every snackbar built here lasts 2800 ms, including
        // the LENGTH_LONG passed by showColoredSnackbar.
        customSnackbar.setDuration(2800);

        return customSnackbar;
    }

    public static String getSelectedLanguage()
    {
        return "unknown";
    }

    /**
     * A null context counts as offline; otherwise any active network counts as available, without
     * checking whether it is actually connected.
     */
    public static boolean isNetworkAvailable(Context context)
    {
        if (context == null)
        {
            return false;
        }
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }


    /**
     * The languages, flavours and flavours_color arrays are read as parallel arrays indexed by the
     * first one's length, so the other two must be at least as long.
     */
    public static void showLanguageChooser(final Context context, final SharedPreferences preferences, final Callback2<Boolean> perform)
    {
        NetworkState.updateState(context);
        List<LanguageItem> languages = new ArrayList<>();
        Resources res = context.getResources();
        String[] languageArray = res.getStringArray(R.array.languages);
        String[] languageArrayFlavours = res.getStringArray(R.array.flavours);
        String[] languageArrayColors = res.getStringArray(R.array.flavours_color);
        for (int i = 0; i < languageArray.length; i++)
        {
            languages.add(new LanguageItem(languageArray[i], languageArrayFlavours[i], languageArrayColors[i]));
        }
        View sheetView = LayoutInflater.from(context).inflate(R.layout.language_bottom_sheet, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        RecyclerView rv = sheetView.findViewById(R.id.language_rv);
        LanguageAdapter adapter = new LanguageAdapter(context, languages, language ->
        {
            // Read at tap time, so the callback compares against the preference as it stands when
            // the user picks, not when the sheet opened.
            String currentLanguage = preferences.getString("whichLanguage", "kok");
            // Offline with installed databases, only "kok" can be chosen; other picks show an info
            // dialog and leave the preference unchanged. Offline without databases the pick is
            // saved.
            if (!NetworkState.isConnected() && DatabaseHelper.hasInstalledDatabases(context) && !language.equals("kok"))
            {
                AppUtils.showInfoDialog(context, context.getString(R.string.database_not_available_for_this_language) + " '" + language + "' Language", context.getString(R.string.language), false);
                mBottomSheetDialog.cancel();
            }
            else
            {
                SharedPreferences.Editor mEditor = preferences.edit();
                mEditor.putString("whichLanguage", language);
                mEditor.apply();
                if (perform != null)
                {
                    // The callback receives true when the user picked the language already stored
                    // and false when the choice changed it.
                    perform.onResult(language.equals(currentLanguage));
                }
                mBottomSheetDialog.cancel();
            }
        });
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        rv.setLayoutManager(manager);
        rv.setAdapter(adapter);
        mBottomSheetDialog.setContentView(sheetView);
        mBottomSheetDialog.show();
    }

    /**
     * The callback must be non-null; "No thanks" reports false and "Accept" true, both after
     * dismissing the dialog.
     */
    public static void showAcceptDialog(Context context, String message, String title, final Callback2<Boolean> perform)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton("No thanks", (dialog, which) ->
        {
            dialog.dismiss();
            perform.onResult(false);
        });
        builder.setPositiveButton("Accept", (dialog, which) ->
        {
            dialog.dismiss();
            perform.onResult(true);
        });
        builder.show();
    }

    /**
     * Signed-in users are signed out first and the callback reports whether sign-out succeeded,
     * later and asynchronously; with no signed-in account it reports true at once.
     */
    public static void checkRegistration(Callback2<Boolean> res, Context context)
    {
        if (GoogleSignInHelper.getLastSignedInAccount(context) != null)
        {
            GoogleSignInHelper.getGoogleSignInClient(context).signOut().addOnSuccessListener(aVoid -> res.onResult(true)).addOnFailureListener(e -> res.onResult(false));
        }
        else
        {
            res.onResult(true);
        }

    }

    public static void showInfoDialog(Context context, String message, String title, boolean flag)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss());
        // The flag only adds the checked icon; the dialog always has a single OK button that just
        // dismisses it.
        if (flag)
        {
            builder.setIcon(R.drawable.ic_checked);
        }
        builder.show();
    }

    /**
     * Negative reports false and positive true to the callback, which must be non-null.
     */
    public static void showConfirmDialog(Context context, String message, String title, Callback2<Boolean> callback, String positiveButton, String negativeButton)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeButton, (dialog, which) ->
        {
            dialog.dismiss();
            callback.onResult(false);
        });
        builder.setPositiveButton(positiveButton, (dialog, which) ->
        {
            dialog.dismiss();
            callback.onResult(true);
        });
        builder.show();
    }

    /**
     * Only the first character is inspected: "hello" and "1 word" give "en" because they start in
     * Basic Latin, while text starting with any other script gives "kok"; null or empty text gives
     * "en".
     */
    public static String detectLanguageCode(String text)
    {
        if (TextUtils.isEmpty(text))
        {
            return "en";
        }
        else if (Character.UnicodeBlock.BASIC_LATIN.equals(Character.UnicodeBlock.of(text.charAt(0))))
        {
            return "en";
        }
        return "kok";
    }


    public static void shareQuote(RefreshableFragment fragment, String quote, String author)
    {
        if (author == null || author.equals("") || quote == null || quote.equals(""))
        {
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String doubleQuote = fragment.getString((R.string.double_quote));
        sendIntent.putExtra(Intent.EXTRA_TEXT, doubleQuote + quote + doubleQuote + "\n" + "-" + author + "\n" + fragment.getString(R.string.available_on) + fragment.getString(R.string.app_link));
        fragment.startActivityForResult(Intent.createChooser(sendIntent, fragment.getResources().getText(R.string.send_to)), 2);
    }


    /**
     * Despite the parameter name this takes an Activity, and it uses plain startActivity, so no
     * result comes back, unlike the quote shares.
     */
    public static void shareApp(Activity fragment)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_message) + "\n" + fragment.getString(R.string.share_url));
        fragment.startActivity(Intent.createChooser(sendIntent, fragment.getResources().getText(R.string.send_to)));
    }

    public static Intent buildUpdateIntent(String appPackageName, String versionStatus)
    {
        Intent updateIntent = null;
        try
        {
            if (versionStatus != null && versionStatus.trim().equalsIgnoreCase("update"))
            {
                updateIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + appPackageName));
            }
        }
        catch (android.content.ActivityNotFoundException anfe)
        {
            updateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
        }

        return updateIntent;
    }

    public static String md5Hex(String message)
    {
        // Hashes the UTF-8 bytes of the message with MD5 and returns 32 lowercase hex characters;
        // any exception yields an empty string instead.
        StringBuffer hexString = new StringBuffer();
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes("UTF-8"));
            for (byte b : hash)
            {
                // Adding 0x100 forces three hex digits so substring(1, 3) keeps a zero-padded
                // pair: byte 0x0A gives "10a" and then "0a", and byte -1 masks to 0xFF, gives
                // "1ff" and then "ff".
                hexString.append(Integer.toHexString(0x0100 + (b & 0x00FF)).substring(1, 3));
            }
        }
        catch (Exception e)
        {
            return "";
        }
        return hexString.toString();
    }

    public static void openGamesHelp(Context ctx)
    {
        // startActivity throws ActivityNotFoundException if no app can view the URL, and neither
        // this method nor openUrl catches it.
        Uri uriUrl = Uri.parse("https://www.wordbook.example/help/category/games");
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, uriUrl));
    }


    public static void openUrl(Context ctx, String url)
    {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        ctx.startActivity(i);
    }


    public static long getCurrentTimeMillis()
    {
        // Setting a Calendar to a new Date and reading it back gives the same epoch milliseconds
        // as the Date itself.
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        return c.getTimeInMillis();
    }

    /**
     * Each word is followed by one space, leaving a trailing space: {"a", "b"} gives "a b ", an
     * empty array gives "" and null gives null.
     */
    public static String joinWords(String[] words)
    {
        if (words == null)
        {
            return null;
        }
        int len = words.length;
        String res = "";
        for (int i = 0; i < len; i++)
        {
            res += words[i] + " ";
        }
        return res;
    }

    /**
     * Splits total seconds into zero-padded hours, minutes and seconds: 3725 gives 1 hour with 125
     * seconds left, then 2 minutes and 5 seconds, "01:02:05". Hours are not capped at 24.
     */
    @SuppressLint("DefaultLocale")
    public static String formatDuration(long secondsTotal)
    {
        long hours = secondsTotal / 3600;
        long secondsLeft = secondsTotal - (hours * 3600);
        long minutes = secondsLeft / 60;
        long seconds = secondsLeft - (minutes * 60);
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Minutes are not capped at 60, so 125 gives "2:05" and 3725 gives "62:05".
     */
    @SuppressLint("DefaultLocale")
    public static String formatShortDuration(long secondsTotal)
    {
        long minutes = secondsTotal / 60;
        long seconds = secondsTotal % 60;
        return String.format("%d:%02d", minutes, seconds);
    }

    public static OkHttpClient.Builder addCacheInterceptor(OkHttpClient client, Context context, boolean useCache)
    {
        // A 5 MiB disk cache in the app's cache directory, attached to the returned builder below.
        Cache cache = new Cache(context.getCacheDir(), 5 * 1024 * 1024);
        // Online: cache responses for a minute; offline: serve cached responses up to a week old
        Interceptor interceptor = chain ->
        {
            Request request = chain.request();
            // Offline requests are rewritten to accept only cached responses up to 604800 seconds
            // (seven days) stale, so no network attempt is made.
            if (useCache && !isNetworkAvailable(context))
            {
                request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7).build();
            }
            Response response = chain.proceed(request);
            // With useCache false, responses pass through unchanged, though the cache is still
            // attached to the builder.
            if (!useCache)
            {
                return response;
            }
            // When the same lambda runs as the network interceptor, this header on live responses
            // is what lets the cache store them for 60 seconds.
            if (isNetworkAvailable(context))
            {
                Response.Builder responseBuilder = response.newBuilder();
                responseBuilder.header("Cache-Control", "public,max-age=" + 60);
                return responseBuilder.build();
            }
            Response.Builder responseBuilder = response.newBuilder();
            responseBuilder.header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 7);
            return responseBuilder.build();
        };
        OkHttpClient.Builder builder = client.newBuilder();
        builder.addInterceptor(interceptor);
        // The same interceptor is registered at both levels: the application level rewrites
        // offline requests before the cache, and the network level rewrites responses before they
        // are stored.
        builder.addNetworkInterceptor(interceptor);
        builder.cache(cache);
        return builder;
    }

    public static OkHttpClient createHttpClient()
    {
        // BODY level logs full request and response bodies and headers for every call on this
        // client.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(logging);
        // Connect, write and read each time out after six seconds, separately.
        builder.connectTimeout(6, TimeUnit.SECONDS);
        builder.writeTimeout(6, TimeUnit.SECONDS);
        builder.readTimeout(6, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Sends the words as a String array under "search_word" and marks the source as "cts" for
     * SearchResultActivity.
     */
    private static void openSearchResults(Context context, String[] search, String whichLanguage)
    {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("search_word", search);
        intent.putExtra("nt", 0);
        intent.putExtra("whichLanguage", whichLanguage);
        intent.putExtra("src", "cts");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openRegistrationForResult(Fragment fragment)
    {
        // Uses request code 1, which the fragment's onActivityResult must match to see the
        // registration result.
        fragment.startActivityForResult(new Intent(fragment.getContext(), RegistrationActivity.class), 1);
    }

    public static void startRegistrationActivity(Context context)
    {
        context.startActivity(new Intent(context, RegistrationActivity.class));
    }

    /**
     * Only a positive answer opens registration; a negative one does nothing further.
     */
    public static void showLoginDialog(Context context, int resId)
    {
        AdUtils.showConfirmDialog(context, context.getString(R.string.log_in), context.getString(resId), context.getString(R.string.log_in), res ->
        {
            if (res)
            {
                startRegistrationActivity(context);
            }
        });
    }

    /**
     * Three outcomes: "No" reports false, OK reports true for this search only, and the always
     * button also stores the preference so startSearch skips this dialog afterwards.
     */
    public static void showLongTextDialog(Context context, final Callback2<Boolean> perform)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertStyle);
        builder.setTitle(context.getString(R.string.long_text_title));
        builder.setMessage(context.getString(R.string.long_text_message));
        builder.setNegativeButton("No", (dialog, which) ->
        {
            dialog.dismiss();
            perform.onResult(false);
        });
        builder.setNeutralButton(context.getString(R.string.always), (dialog, which) ->
        {
            dialog.dismiss();
            PrefsManager.getInstance(context).setGoogleTranslateAlways();
            perform.onResult(true);
        });
        builder.setPositiveButton(android.R.string.ok, (dialog, which) ->
        {
            dialog.dismiss();
            perform.onResult(true);
        });
        builder.show();
    }

    private static void startSearch(Context context, String text, String whichLanguage, String app)
    {
        // Counts pieces split on single spaces or newlines: "one two three four five" gives 5,
        // which counts as long text. Repeated separators add empty pieces to the count, while
        // trailing ones are dropped by split.
        int len = text.split("[ \n]").length;
        if (len > 4 && AppUtils.isLanguageSelected())
        {
            PrefsManager preferences = PrefsManager.getInstance(context);
            // Long text goes to translation without asking when the always preference is set or
            // the source is "cts"; otherwise the dialog decides between translation and a normal
            // search.
            if (preferences.isGoogleTranslateAlways() || app.equals("cts"))
            {
                openGoogleTranslate(context, text);
            }
            else
            {
                AppUtils.showLongTextDialog(context, res ->
                {
                    if (res)
                    {
                        openGoogleTranslate(context, text);
                    }
                    else
                    {
                        openSearch(context, text, whichLanguage, app);
                    }
                });
            }
        }
        else
        {
            openSearch(context, text, whichLanguage, app);
        }
    }


    /**
     * LinkedHashSet removes repeats but keeps first-seen order: "to be or not to be" gives [to,
     * be, or, not].
     */
    private static String[] splitUniqueWords(String text)
    {
        LinkedHashSet<String> set = new LinkedHashSet<>(Arrays.asList(text.split("[ \n]")));
        // Text made only of spaces or newlines splits to an empty array, so this returns {""} to
        // give callers at least one element.
        if (set.isEmpty())
        {
            return new String[]{""};
        }
        else
        {
            return set.toArray(new String[0]);
        }
    }

    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The case-sensitive prefix check avoids repeating the manufacturer when the model string
        // already begins with it.
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    public static void setupTranslateOnClick(final View translateButton, final String text)
    {
        // When no language is selected the button is left exactly as it was; it is not hidden
        // here.
        if (!AppUtils.isLanguageSelected())
        {
            return;
        }
        translateButton.setVisibility(View.VISIBLE);
        translateButton.setOnClickListener(view -> GoogleTranslateActivity.start(translateButton.getContext(), text));
    }

    public static void setHighlightedText(String text, TextView tv, int color)
    {
        // Pieces are split on single spaces only; empty pieces from repeated spaces are skipped,
        // and pieces holding newlines are handled below.
        String[] words = text.split("[ ]");
        ClickableTextBuilder builder = new ClickableTextBuilder();
        for (String word : words)
        {
            if (!TextUtils.isEmpty(word))
            {
                if (word.contains("\n"))
                {
                    // Limit -1 keeps empty pieces, so "cat\ndog" gives [cat, dog], "\ndog" gives
                    // ["", dog] with a line break first, and "cat\n" gives [cat, ""].
                    String[] words2 = word.split("[\n]", -1);
                    if (words2.length > 0)
                    {
                        // Every piece but the last precedes a newline: non-empty ones go to
                        // appendWordLine and empty ones add a bare line break.
                        for (int i = 0; i < words2.length - 1; i++)
                        {
                            if (!TextUtils.isEmpty(words2[i]))
                            {
                                builder.appendWordLine(words2[i], tv.getContext(), color);
                            }
                            else
                            {
                                builder.appendLineBreak();
                            }
                        }
                    }

                    // With a limit of -1 split keeps a trailing empty piece, so a word ending in
                    // "\n" already got its line break in the loop and nothing more is appended.
                    if (words2.length > 0 && !TextUtils.isEmpty(words2[words2.length - 1]))
                    {
                        builder.appendWord(words2[words2.length - 1], tv.getContext(), color);
                    }
                }
                else
                {
                    builder.appendWord(word, tv.getContext(), color);
                }
            }
        }
        tv.setText(builder.build());
        // LinkMovementMethod is needed for clickable spans in the built text to respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void setFormattedList(Context context, ArrayList<String> list, TextView tv, String title)
    {
        // An empty list leaves the TextView untouched. The last item is written by appendLastItem
        // instead, so a one-item list skips the loop entirely.
        if (list.size() <= 0)
        {
            return;
        }
        ClickableTextBuilder builder = new ClickableTextBuilder();
        if (!TextUtils.isEmpty(title))
        {
            // The theme attribute bodyText is resolved on each call here and for each item below,
            // and its data is passed as the color.
            builder.appendTitle(title, tv.getContext(), AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data);
        }
        for (int i = 0; i < list.size() - 1; i++)
        {
            if (!TextUtils.isEmpty(list.get(i)))
            {
                builder.appendItem(list.get(i), tv.getContext(), AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data);
            }
        }
        if (!TextUtils.isEmpty(list.get(list.size() - 1)))
        {
            builder.appendLastItem(list.get(list.size() - 1), tv.getContext(), AdUtils.resolveThemeAttribute(context.getTheme(), R.attr.bodyText).data);
        }
        tv.setText(builder.build());
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public static boolean isPremiumActive(Context ctx)
    {
        PrefsManager pf = PrefsManager.getInstance(ctx);
        // Premium means the stored expiration for the current product id is later than now,
        // compared in epoch milliseconds.
        return pf.getSubscriptionExpirationTime(pf.getPurchaseProductId()) > System.currentTimeMillis();
    }

    public static void setVisibilityByLanguage(View translateButton)
    {
        if (isLanguageSelected())
        {
            translateButton.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE also frees the button's layout space, unlike INVISIBLE.
            translateButton.setVisibility(View.GONE);
        }
    }

    public static boolean isAndroid7OrLater()
    {
        // N_MR1 is API 25, Android 7.1, so devices on 7.0 (API 24) get false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
    }

    /**
     * Titles must match exactly and case-sensitively; each call builds a new fragment, and an
     * unknown title returns null, which callers must handle.
     */
    public static RefreshableFragment getFragmentForTitle(String title)
    {
        RefreshableFragment fragment;
        switch (title)
        {
            case "Browse Dictionary":
                fragment = BrowseFragment.newInstance();
                break;
            case "History":
                fragment = HistoryFragment.newInstance();
                break;
            case "Favorites":
                fragment = FavoritesFragment.newInstance();
                break;
            case "Word of the Day":
                fragment = WordFragment.newInstance();
                break;
            case "Quote of the Day":
                fragment = QuoteFragment.newInstance();
                break;
            case "Games":
                fragment = QuizTypeFragment.newInstance();
                break;
            case "Vocabulary":
                fragment = VocabularyFragment.newInstance();
                break;
            case "Contribute":
                fragment = AudioRecordingFragment.newInstance();
                break;
            default:
                fragment = null;
        }
        return fragment;
    }

    public static String getTitleForType(String type)
    {
        if (TextUtils.isEmpty(type))
        {
            return null;
        }
        // Only "0" and "1" map to "Vocabulary", a title getFragmentForTitle accepts; other values
        // and empty input give null.
        if (!type.equals("0") && !type.equals("1"))
        {
            return null;
        }
        return "Vocabulary";
    }

    public static void deleteDatabaseFiles(Context mContext, SharedPreferences mSharedPreferences)
    {
        String mPath = DatabaseHelper.resolveDatabaseDir(mContext, mSharedPreferences);
        // delete results are ignored, so missing files are skipped quietly; the status is reset to
        // 0 regardless.
        new File(mPath, "sk1.db").delete();
        new File(mPath, "sk2.db").delete();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("DATABASE_STATUS", 0);
        editor.apply();
    }

    public static int getDatabaseStatus(SharedPreferences sharedPrefs)
    {
        // 0 is both the default and the value deleteDatabaseFiles writes, so a missing key and
        // deleted databases read the same.
        return sharedPrefs.getInt("DATABASE_STATUS", 0);
    }

    // Clears all preferences but keeps the game ids and premium flag
    public static void reloadPreferences(PrefsManager prefs)
    {
        // The kept values must be read before clearAll wipes them, and are written back after it;
        // reversing the order would restore defaults instead.
        long antsyTimeId = prefs.getAntsynTimeId();
        long wordGuessId = prefs.getWordGuessTimeId();
        long spellBeeTimeId = prefs.getSpellbeeTimeId();
        long pictureGameTimeId = prefs.getPictureGameTimeId();
        boolean premiumUser = prefs.isPremiumUser();
        prefs.clearAll();
        prefs.setAntsynTimeId(antsyTimeId);
        prefs.setWordGuessTimeId(wordGuessId);
        prefs.setSpellbeeTimeId(spellBeeTimeId);
        prefs.setPictureGameTimeId(pictureGameTimeId);
        prefs.setPremiumUser(premiumUser);
    }

    /**
     * Types 1, 2, 4, 5 and 6 form group 1, type 3 forms group 2, and every other value, including
     * zero and negatives, gives 0.
     */
    public static int getTypeGroup(int type)
    {
        switch (type)
        {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
                return 1;
            case 3:
                return 2;
            default:
                return 0;
        }
    }

}
