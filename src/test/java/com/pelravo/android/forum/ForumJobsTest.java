package com.pelravo.android.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.prefs.ApiUrlStore;
import com.pelravo.android.search.Dict;
import com.pelravo.dictionary.konkani.english.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The forum jobs, from the start as a user goes, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {
    private static final int ENGLISH = 2, KONKANI = 3;

    /** Home menu: Forum; returns the forum once both cards are shown. */
    static ActivityController<ForumActivity> openForum(MainActivity main) {
        main.findViewById(R.id.btn_forum).performClick();
        ActivityController<ForumActivity> forum =
                Robolectric.buildActivity(ForumActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppStart.waitUntil(() -> shown(forum.get(), R.id.btn_en_forum) && shown(forum.get(), R.id.btn_hi_forum));
        return forum;
    }

    static boolean shown(ForumActivity forum, int id) {
        View v = forum.findViewById(id);
        return v != null && v.isShown();
    }

    static RecyclerView list(ForumActivity forum) {
        return forum.findViewById(R.id.recycler);
    }

    /** Taps a forum card and waits for its first topics. */
    static void openCard(ForumActivity forum, int card) {
        forum.findViewById(card).performClick();
        AppStart.waitUntil(() -> list(forum) != null && list(forum).getChildCount() > 0);
    }

    /** Taps the topic row at the top and waits for the thread's posts. */
    static void openFirstTopic(ForumActivity forum, int posts) {
        list(forum).getChildAt(0).performClick();
        AppStart.waitUntil(() -> shown(forum, R.id.btn_post_reply) && list(forum).getAdapter().getItemCount() == posts);
    }

    /** The posts of a topic as the server holds them. */
    static JsonArray posts(long topicId) throws Exception {
        return JsonParser.parseString(Members.call("GET", "forumapi/v1/forums/topics/" + topicId + "/posts", null, null))
                .getAsJsonArray();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(ForumActivity forum, int id) {
        return text(forum.getWindow().getDecorView(), id);
    }

    static void confirmDialog(String message) {
        Members.answerDialog(message, AlertDialog.BUTTON_POSITIVE);
    }

    /** Another member posts a topic (with replies) on the server; returns its id. */
    static long postTopic(String token, int forumId, String title, String body, String... replies) throws Exception {
        long id = Members.json(Members.call("POST", "forumapi/v1/forums/topics", token, "{\"title\":\"" + title + "\",\"body\":\""
                + body + "\",\"notify\":\"n\",\"forum_id\":" + forumId + "}")).get("topic_id").getAsLong();
        for (String reply : replies) {
            Members.call("POST", "forumapi/v1/forums/posts", token, "{\"topic_id\":" + id + ",\"body\":\"" + reply + "\"}");
        }
        return id;
    }

    static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
    }

    @Test
    public void forumHomeShowsBothForumsAndOneBackLeavesIt() throws Exception {
        ForumActivity forum = openForum(AppStart.launch()).get();
        AppStart.show(forum, "forum-home");
        assertEquals("ENGLISH", text(forum, R.id.tv_title));
        assertEquals("KONKANI", text(forum, R.id.tv_title_hi));
        assertTrue(text(forum, R.id.tv_topic_hi).startsWith("Latest Topic: "));
        assertTrue(text(forum, R.id.tv_topic_count).matches("\\d+\\+ topics"));
        forum.onBackPressed();
        assertTrue(forum.isFinishing());
    }

    @Test
    public void topicsComeFifteenAPageAndMoreOnScroll() throws Exception {
        String token = Members.token(Members.register("Pager"));
        for (int i = 1; i <= 16; i++) {
            postTopic(token, KONKANI, "Paging topic " + i, "Body " + i);
        }
        ForumActivity forum = openForum(AppStart.launch()).get();
        openCard(forum, R.id.btn_hi_forum);
        RecyclerView list = list(forum);
        assertEquals(15, list.getAdapter().getItemCount());
        assertEquals("Paging topic 16", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("0 Reply", text(list.getChildAt(0), R.id.tv_reply_count));
        assertEquals("Pager", text(list.getChildAt(0), R.id.tv_author));
        list.scrollToPosition(14);
        AppStart.waitUntil(() -> list.getAdapter().getItemCount() > 15);
    }

    @Test
    public void searchFindsTopicsByTheirText() throws Exception {
        String word = "mango" + System.nanoTime();
        postTopic(Members.token(Members.register("Seeker")), ENGLISH, "Fruit names", "Is " + word + " a word?");
        ForumActivity forum = openForum(AppStart.launch()).get();
        openCard(forum, R.id.btn_en_forum);
        SearchView search = forum.findViewById(R.id.search);
        search.setQuery(word.toUpperCase(Locale.ROOT), true);
        AppStart.waitUntil(() -> list(forum).getAdapter().getItemCount() == 1);
        assertEquals("Fruit names", text(list(forum).getChildAt(0), R.id.tv_title));
        search.setQuery("", false);
        AppStart.waitUntil(() -> list(forum).getAdapter().getItemCount() > 1);
    }

    @Test
    public void myTopicsAsksToLogInThenShowsOnlyTheMembersTopics() throws Exception {
        String email = Members.register("Mina");
        postTopic(Members.token(email), KONKANI, "Mina's own topic", "About [i]nuste[/i].");
        postTopic(Members.token(Members.register("Other")), KONKANI, "Someone else's topic", "Text");
        ActivityController<ForumActivity> controller = openForum(AppStart.launch());
        ForumActivity forum = controller.get();
        openCard(forum, R.id.btn_hi_forum);
        pickFilter(forum, R.id.my_topic);
        confirmDialog(forum.getString(R.string.login_to_my_topics));
        Members.logInOnScreen(controller, email);
        pickFilter(forum, R.id.my_topic);
        AppStart.waitUntil(() -> list(forum).getAdapter().getItemCount() == 1);
        assertEquals("Mina's own topic", text(list(forum).getChildAt(0), R.id.tv_title));
    }

    static void pickFilter(ForumActivity forum, int item) {
        forum.findViewById(R.id.ib_filter).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        AppStart.idle();
    }

    @Test
    public void threadShowsItsPostsRenderedFromBBCode() throws Exception {
        postTopic(Members.token(Members.register("Teacher")), ENGLISH, "Plurals", "Say [b]mice[/b], not mouses.",
                "[quote author=\\\"Teacher\\\" date=\\\"1700000000\\\"]Say mice[/quote]\\nAnd [i]geese[/i] too.");
        ForumActivity forum = openForum(AppStart.launch()).get();
        openCard(forum, R.id.btn_en_forum);
        openFirstTopic(forum, 1);
        AppStart.show(forum, "forum-thread");
        assertEquals("Plurals", text(forum, R.id.tv_title));
        assertEquals("1 reply", text(forum, R.id.tv_thread_count));
        Spanned body = (Spanned) ((TextView) forum.findViewById(R.id.tv_body)).getText();
        assertEquals("Say mice, not mouses.", body.toString());
        assertEquals(1, body.getSpans(0, body.length(), StyleSpan.class).length);
        View post = list(forum).getChildAt(0);
        assertEquals("#01", text(post, R.id.tv_count));
        assertEquals("Say mice", text(post, R.id.tv_quoted_text));
        assertEquals("And geese too.", text(post, R.id.tv_body).trim());
    }

    @Test
    public void replyAsksToLogInThenIsAddedToTheThread() throws Exception {
        String email = Members.register("Asha");
        long topic = postTopic(Members.token(Members.register("Starter")), KONKANI, "Boats", "Words for boats?", "Good question.");
        ActivityController<ForumActivity> controller = openForum(AppStart.launch());
        ForumActivity forum = controller.get();
        openCard(forum, R.id.btn_hi_forum);
        openFirstTopic(forum, 1);
        assertEquals("Login to reply", text(forum, R.id.btn_post_reply));
        forum.findViewById(R.id.btn_post_reply).performClick();
        confirmDialog(forum.getString(R.string.login_to_post_topic));
        Members.logInOnScreen(controller, email);
        forum.findViewById(R.id.btn_post_reply).performClick();
        AppStart.idle();
        forum.findViewById(R.id.btn_reply).performClick();
        assertEquals("Post Reply", text(forum, R.id.btn_reply));
        ((EditText) forum.findViewById(R.id.edit_reply)).setText("We say [b]hodi[/b].");
        forum.findViewById(R.id.btn_reply).performClick();
        AppStart.waitUntil(() -> shown(forum, R.id.btn_post_reply));
        assertEquals("Reply added successfully", ShadowToast.getTextOfLatestToast());
        JsonObject reply = posts(topic).get(1).getAsJsonObject();
        assertEquals("Asha", reply.get("screen_name").getAsString());
        assertEquals("We say [b]hodi[/b].", reply.get("body").getAsString());
        assertEquals(System.currentTimeMillis() / 1000, reply.get("post_date").getAsLong(), 60);
    }

    @Test
    public void quoteReplyQuotesThePost() throws Exception {
        String email = Members.register("Quoter");
        long topic = postTopic(Members.token(Members.register("Poet")), ENGLISH, "Rhymes", "What rhymes with orange?", "Nothing does.");
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.btn_account).performClick();
        Members.logInOnScreen(main, email);
        ForumActivity forum = openForum(main).get();
        openCard(forum, R.id.btn_en_forum);
        openFirstTopic(forum, 1);
        list(forum).getChildAt(0).findViewById(R.id.btn_quote).performClick();
        AppStart.idle();
        View sheet = forum.findViewById(R.id.bottom_sheet);
        assertEquals("To Poet", text(sheet, R.id.tv_author));
        assertEquals("Nothing does.", text(sheet.findViewById(R.id.ll_quoted), R.id.tv_body));
        ((EditText) forum.findViewById(R.id.edit_reply)).setText("Sporange, almost.");
        forum.findViewById(R.id.btn_reply).performClick();
        AppStart.waitUntil(() -> shown(forum, R.id.btn_post_reply));
        assertTrue(posts(topic).get(1).getAsJsonObject().get("body").getAsString()
                .matches("\\[quote author=\"Poet \" date=\"\\d+\"]Nothing does\\.\\[/quote]\nSporange, almost\\."));
    }

    @Test
    public void newTopicGoesIntoTheChosenForum() throws Exception {
        String email = Members.register("Writer");
        ActivityController<ForumActivity> controller = openForum(AppStart.launch());
        ForumActivity forum = controller.get();
        forum.findViewById(R.id.ib_topic_hi).performClick();
        confirmDialog(forum.getString(R.string.login_to_forum));
        Members.logInOnScreen(controller, email);
        forum.findViewById(R.id.ib_topic_hi).performClick();
        AppStart.idle();
        String title = "Monsoon words " + System.nanoTime();
        ((EditText) forum.findViewById(R.id.edit_title)).setText(title);
        ((EditText) forum.findViewById(R.id.edit_des)).setText("पावस and more.");
        assertEquals("14/6000", text(forum, R.id.tv_char_count));
        forum.findViewById(R.id.btn_post_topic).performClick();
        AppStart.waitUntil(() -> shown(forum, R.id.btn_hi_forum));
        assertEquals("Topic created successfully", ShadowToast.getTextOfLatestToast());
        openCard(forum, R.id.btn_hi_forum);
        View row = list(forum).getChildAt(0);
        assertEquals(title, text(row, R.id.tv_title));
        assertEquals("Writer", text(row, R.id.tv_author));
        openFirstTopic(forum, 0);
        assertEquals("No replies", text(forum, R.id.tv_thread_count));
        assertTrue(text(forum, R.id.tv_time).startsWith(today()));
    }

    @Test
    public void forumReloadsWhenTheNetworkComesBack() throws Exception {
        MainActivity main = AppStart.launch();
        Context app = RuntimeEnvironment.getApplication();
        setServer(app, "http://127.0.0.1:1/"); // the network is down: every call fails
        main.findViewById(R.id.btn_forum).performClick();
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AppStart.waitUntil(() -> shown(forum, R.id.tv_error));
        assertEquals(forum.getString(R.string.something_went_wrong), text(forum, R.id.tv_error));
        setServer(app, StandInServer.baseUrl());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppStart.waitUntil(() -> shown(forum, R.id.btn_en_forum) && shown(forum, R.id.btn_hi_forum));
        assertFalse(shown(forum, R.id.tv_error));
    }

    @Test
    public void forumRefusesWhatItCannotDo() throws Exception {
        String email = Members.register("Hasty");
        MainActivity main = AppStart.launch();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        main.findViewById(R.id.btn_forum).performClick();
        ForumActivity offline = Robolectric.buildActivity(ForumActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(offline.getString(R.string.check_internet_connection), text(offline, R.id.error));
        assertFalse(shown(offline, R.id.container));
        shadowOf(network).setActiveNetworkInfo(online);

        main.findViewById(R.id.btn_account).performClick();
        Members.logInOnScreen(main, email);
        ForumActivity forum = openForum(main).get();
        openCard(forum, R.id.btn_en_forum);
        ((SearchView) forum.findViewById(R.id.search)).setQuery("qqzx" + System.nanoTime(), true);
        AppStart.waitUntil(() -> shown(forum, R.id.tv_error));
        assertEquals("No topics found!", text(forum, R.id.tv_error));
        forum.onBackPressed();
        AppStart.waitUntil(() -> shown(forum, R.id.ib_topic_en));
        forum.findViewById(R.id.ib_topic_en).performClick();
        AppStart.idle();
        EditText title = forum.findViewById(R.id.edit_title);
        forum.findViewById(R.id.btn_post_topic).performClick();
        assertEquals("Empty!", String.valueOf(title.getError()));
        title.setText("A long one");
        EditText body = forum.findViewById(R.id.edit_des);
        forum.findViewById(R.id.btn_post_topic).performClick();
        assertEquals("Empty!", String.valueOf(body.getError()));
        body.setText(new String(new char[6001]).replace('\0', 'a'));
        assertEquals("6000/6000", text(forum, R.id.tv_char_count));
    }

    @Test
    public void postsWithTwoQuotesOrAnUnclosedQuoteKeepTheirText() throws Exception {
        postTopic(Members.token(Members.register("Citer")), ENGLISH, "Quoting", "How to quote?",
                "[quote]Ask[/quote]First answer[quote]Then[/quote]Second answer", "[quote]Never closed");
        ForumActivity forum = openForum(AppStart.launch()).get();
        openCard(forum, R.id.btn_en_forum);
        openFirstTopic(forum, 2);
        RecyclerView posts = list(forum);
        ViewGroup twoQuotes = posts.getChildAt(0).findViewById(R.id.ll_body);
        assertEquals(1, twoQuotes.getChildCount());
        assertEquals("Ask", text(twoQuotes, R.id.tv_quoted_text));
        assertTrue(text(twoQuotes, R.id.tv_body).startsWith("First answer"));
        posts.scrollToPosition(1);
        AppStart.idle();
        ViewGroup unclosed = posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_body);
        assertEquals(1, unclosed.getChildCount());
        assertTrue(((TextView) unclosed.getChildAt(0)).getText().toString().contains("Never closed"));
    }

    @Test
    public void aRotationWithTheReplySheetOpenKeepsTheForum() throws Exception {
        String email = Members.register("Turner");
        postTopic(Members.token(Members.register("Spinner")), ENGLISH, "Turns", "Which way?", "Clockwise.");
        MainActivity main = AppStart.launch();
        main.findViewById(R.id.btn_account).performClick();
        Members.logInOnScreen(main, email);
        ActivityController<ForumActivity> controller = openForum(main);
        openCard(controller.get(), R.id.btn_en_forum);
        openFirstTopic(controller.get(), 1);
        list(controller.get()).getChildAt(0).findViewById(R.id.btn_quote).performClick();
        AppStart.idle();
        assertTrue(shown(controller.get(), R.id.bottom_sheet));
        controller.recreate();
        AppStart.waitUntil(() -> shown(controller.get(), R.id.btn_en_forum) && shown(controller.get(), R.id.btn_hi_forum));
    }

    @Test
    public void aTopicsPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        String token = Members.token(Members.register("Retrier"));
        String title = "Retried topic " + System.nanoTime() + " #";
        for (int i = 1; i <= 16; i++) {
            postTopic(token, KONKANI, title + i, "Body " + i);
        }
        ForumActivity forum = openForum(AppStart.launch()).get();
        openCard(forum, R.id.btn_hi_forum);
        RecyclerView list = list(forum);
        Context app = RuntimeEnvironment.getApplication();
        List<String> calls = Dict.CALLS;
        setServer(app, "http://127.0.0.1:1/"); // the network fails for the next page
        list.scrollToPosition(14);
        AppStart.waitUntil(() -> calls.stream().anyMatch(call -> call.contains("127.0.0.1:1/")));
        setServer(app, StandInServer.baseUrl());
        AppStart.waitUntil(() -> {
            list.scrollBy(0, -1); // the user scrolls again
            list.scrollBy(0, 1);
            return list.getAdapter().getItemCount() > 15;
        });
        list.scrollToPosition(15);
        AppStart.idle();
        assertEquals(title + 1, text(list.findViewHolderForAdapterPosition(15).itemView, R.id.tv_title));
    }

    static void setServer(Context app, String url) {
        app.getSharedPreferences("pelravo_cfg", Context.MODE_PRIVATE).edit().putString(ApiUrlStore.KEY_API_URL, url).commit();
    }
}
