/*
 * Drives the home-screen widget that shows a daily word and quote. Every broadcast this provider
 * receives also starts WordService, which saves a DailyResult in PrefsManager and then calls
 * AppUtils.updateWordAndQuoteWidgets. onUpdate, like any other caller of the static updateWidget,
 * rebuilds each widget from what is saved. updateWidget builds RemoteViews from the
 * word_and_quote_widget layout, applies the quote-visibility setting and attaches four click
 * targets. If a saved DailyResult exists, it fills the six text views, shows or hides each one,
 * and pushes the views to AppWidgetManager.
 */
package com.pelravo.android.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.pelravo.android.MainActivity;
import com.pelravo.android.search.SearchActivity;
import com.pelravo.android.settings.AppSettingsActivity;
import com.pelravo.android.util.PrefsManager;
import com.pelravo.android.widget.quote.DailyResult;
import com.pelravo.dictionary.konkani.english.R;

/**
 * Implementation of App Widget functionality.
 */
public class WordAndQuoteWidget extends AppWidgetProvider {

    /**
     * Shared static reference, reassigned from PrefsManager.getInstance on every updateWidget
     * call.
     */
    static PrefsManager settings;

    private static void bindQuoteClick(Context context, RemoteViews views) {
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP with CLEAR_TOP brings an existing MainActivity back to the top of its task
        // instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each click target uses its own fixed request code (123 here, 97 for word, 45 for
        // search), so PendingIntents for the same activity stay distinct. FLAG_UPDATE_CURRENT
        // refreshes the extras of an existing one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                123, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.layout_quote, pendingIntent);
    }

    private static void bindWordClick(Context context, RemoteViews views) {
        Intent intent = new Intent(context, MainActivity.class);
        // This extra is what tells the word click apart from the quote click, since both open
        // MainActivity.
        intent.putExtra("whichFragment", "Word of the Day");
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                97, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.layout_word, pendingIntent);
    }

    private static void bindSettingsClick(Context context, RemoteViews views, int appWidgetId) {
        Intent intent = new Intent(context, AppSettingsActivity.class);
        // The widget id rides along so settings can refer back to this widget; the id is also the
        // request code, so each widget keeps its own PendingIntent.
        intent.putExtra("appWidgetId", appWidgetId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                appWidgetId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.ib_settings, pendingIntent);
    }

    private static void bindSearchClick(Context context, RemoteViews views) {
        Intent intent = new Intent(context, SearchActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                45, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.ib_search, pendingIntent);
    }


    /**
     * Whitespace-only text counts as empty: "  " hides the view, though the text is still set on
     * it.
     */
    private static void setTextOrHide(int id, RemoteViews views, String text) {
        if (TextUtils.isEmpty(text.trim())) views.setViewVisibility(id, View.GONE);
        else views.setViewVisibility(id, View.VISIBLE);
        views.setTextViewText(id, text);
    }


    private static void setAuthorText(int id, RemoteViews views, String authorShortName) {
        if (TextUtils.isEmpty(authorShortName.trim())) views.setViewVisibility(id, View.GONE);
        else views.setViewVisibility(id, View.VISIBLE);
        // The dash is added only to the shown text; a blank name still hides the view, so a lone
        // "-" is never visible.
        views.setTextViewText(id, "-" + authorShortName);
    }

    public static void updateWidget(Context context, AppWidgetManager appWidgetManager,
                             int appWidgetId) {
        if (context == null) return;
        settings = PrefsManager.getInstance(context);
        if (settings == null) return;
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.word_and_quote_widget);


        //setting visibility
       try {
           // Any exception while reading the setting is swallowed, which leaves the quote layout
           // at the visibility the layout file gives it.
           if (settings.isKeyQuoteWidgetVisible())
               views.setViewVisibility(R.id.layout_quote, View.VISIBLE);
           else views.setViewVisibility(R.id.layout_quote, View.GONE);

       }catch (Exception e){}


        bindQuoteClick(context, views);
        bindWordClick(context, views);
        bindSettingsClick(context, views, appWidgetId);
        bindSearchClick(context, views);


        // Without a saved result the method returns before updateAppWidget, so none of the views
        // built above, click targets included, are applied.
        DailyResult result = settings.getDailyResult();
        if (result == null) return;

        // Quote lines come from the question fields and author lines from the answer fields, each
        // pair filled once from the En fields and once from the In fields.
        setTextOrHide(R.id.tv_quote_src, views, result.getQuestionEn());
        setAuthorText(R.id.tv_author_src, views, result.getAnswerEn());
        setTextOrHide(R.id.tv_quote_dest, views, result.getQuestionIn());
        setAuthorText(R.id.tv_author_dest, views, result.getAnswerIn());

        setTextOrHide(R.id.tv_word_src, views, result.getWordEn());
        setTextOrHide(R.id.tv_word_dest, views, result.getWordIn());

        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (context != null) {
            try {
                // This runs on every broadcast, after the base class has dispatched it to onUpdate
                // or the other callbacks, so each one starts WordService; a failure to start is
                // only logged.
                context.startService(new Intent(context, WordService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
    }
}
