package com.pelravo.android.vocabularyquizz;

import static com.pelravo.android.vocabularyquizz.QuizzSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelravo.android.AppStart;
import com.pelravo.android.MainActivity;
import com.pelravo.android.vocabulary.VocabDetailsSheet;
import com.pelravo.android.vocabularyquizz.response.LeaderBoardResult;
import com.pelravo.android.vocabularyquizz.response.QuizzSummaryResult;
import com.pelravo.dictionary.konkani.english.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.server.StandInServer;


/** The list quiz's leaderboard and summary, for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class QuizzBoardsTest {

    /** A member logs in from a list's sheet, then answers the list's quiz right `right` times. */
    private static MainActivity memberPlays(String name, int card, int right) throws Exception {
        MainActivity main = logInFromSheet(newMember(name), card);
        QuizzActivity quiz = startQuiz(main, card);
        AppStart.waitUntil(() -> question(quiz) != null);
        for (int i = 0; i < right; i++) {
            answerRightAndGoOn(quiz);
        }
        quiz.onBackPressed();
        return main;
    }

    private static void select(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.selectTab(tabs.getTabAt(i));
            }
        }
        AppStart.idle();
    }

    @Test
    public void leaderboardRanksMembersByPeriodForTheListAndOverallInPages() throws Exception {
        for (int i = 0; i < 11; i++) {
            playElsewhere(newMember("Rival" + i), "f2", 1, 3);
        }
        MainActivity main = memberPlays("Leela", 1, 2);
        VocabDetailsSheet sheet = openListSheet(main, 1);
        sheet.getDialog().findViewById(R.id.btn_leaderboard).performClick();
        LeaderBoardActivity board = follow(main, LeaderBoardActivity.class);
        RecyclerView rows = board.findViewById(R.id.recycler);

        // All lists, this month: the member's own card.
        AppStart.waitUntil(() -> board.findViewById(R.id.view_user).isShown());
        View me = board.findViewById(R.id.view_user);
        assertEquals("Leela", text(me, R.id.tv_name));
        assertEquals("Score: 20", text(me, R.id.tv_score));
        assertTrue(text(me, R.id.tv_rank).matches("\\d+"));

        // This list, today: ten rows a page, the rest on scrolling down.
        select(board.findViewById(R.id.tabs), "Current List");
        select(board.findViewById(R.id.tab_filter), "Daily");
        AppStart.waitUntil(() -> rows.getAdapter().getItemCount() >= 10);
        assertEquals("01 Leela", text(rows.getChildAt(0), R.id.tv_rank) + " " + text(rows.getChildAt(0), R.id.tv_name));
        Object server = ReflectionHelpers.getStaticField(StandInServer.class, "current");
        synchronized (server) { // the next page is held while a late reply for another period comes
            rows.scrollBy(0, 600);
            AppStart.idle();
            EventBus.getDefault().post(new LeaderBoardResult(false, "", null, null, null));
            rows.scrollBy(0, -600);
            AppStart.idle();
            rows.scrollBy(0, 600);
            AppStart.idle();
        }
        AppStart.waitUntil(() -> rows.getAdapter().getItemCount() >= 12);
        assertEquals(2, (int) ReflectionHelpers.getField(rows.getAdapter(), "page")); // page 2 asked for once

        // All lists, this year: the member's card again.
        select(board.findViewById(R.id.tabs), "All Lists");
        select(board.findViewById(R.id.tab_filter), "Yearly");
        AppStart.waitUntil(() -> rows.getAdapter().getItemCount() > 0 && me.isShown());
        assertEquals("Score: 20", text(me, R.id.tv_score));

        // Last year: nobody played; the screen asks to play.
        TabLayout sub = board.findViewById(R.id.tab_sub_filter);
        sub.selectTab(sub.getTabAt(0));
        AppStart.waitUntil(() -> board.findViewById(R.id.ll_play).isShown());
    }

    @Test
    public void summaryTotalsTheListAndAllLists() throws Exception {
        MainActivity main = memberPlays("Ravi", 0, 1);
        QuizzActivity quiz = startQuiz(main, 2);
        AppStart.waitUntil(() -> question(quiz) != null);
        answerRightAndGoOn(quiz);
        answerRightAndGoOn(quiz);
        quiz.onBackPressed();

        openListSheet(main, 2).getDialog().findViewById(R.id.btn_summary).performClick();
        SummaryActivity summary = follow(main, SummaryActivity.class);
        AppStart.waitUntil(() -> summary.findViewById(R.id.layout_main).isShown());
        assertEquals("2", text(summary, R.id.tv_total_question));
        assertEquals("2", text(summary, R.id.tv_total_correct));
        assertEquals("20", text(summary, R.id.tv_score));
        assertEquals("2", text(summary, R.id.tv_longest_streak));

        TabLayout tabs = summary.findViewById(R.id.tabs);
        tabs.selectTab(tabs.getTabAt(1));
        AppStart.waitUntil(() -> summary.findViewById(R.id.layout_main).isShown() && "3".equals(text(summary, R.id.tv_total_question)));
        assertEquals("30", text(summary, R.id.tv_score));
        tabs.selectTab(tabs.getTabAt(0));
        AppStart.waitUntil(() -> summary.findViewById(R.id.layout_main).isShown() && "2".equals(text(summary, R.id.tv_total_question)));
    }

    @Test
    public void leaderboardOpenedWithoutAListShowsAllListsUnderCurrentList() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.ib_leaderboard).performClick(); // home's leaderboard: no list chosen
        LeaderBoardActivity board = follow(main, LeaderBoardActivity.class);
        select(board.findViewById(R.id.tabs), "Current List"); // the board of all lists, for want of one
        AppStart.waitUntil(() -> text(board, R.id.tv_label).equals(board.getString(R.string.login_to_join_the_leaderboard)));
    }

    /** Counts the summary replies that come, whoever listens. */
    public static class SummaryReplies {
        int count;

        @Subscribe
        public void on(QuizzSummaryResult reply) {
            count++;
        }
    }

    @Test
    public void summaryLeftWhileLoadingLoadsOnReturn() throws Exception {
        MainActivity main = logInFromSheet(newMember("Mira"), 0);
        openListSheet(main, 0).getDialog().findViewById(R.id.btn_summary).performClick();
        SummaryActivity summary = follow(main, SummaryActivity.class);
        AppStart.waitUntil(() -> summary.findViewById(R.id.layout_main).isShown());

        // The overall tab, and the user leaves before its numbers come; they come meanwhile.
        SummaryReplies replies = new SummaryReplies();
        EventBus.getDefault().register(replies);
        TabLayout tabs = summary.findViewById(R.id.tabs);
        tabs.selectTab(tabs.getTabAt(1));
        controller(summary).pause().stop();
        AppStart.waitUntil(() -> replies.count == 1);
        controller(summary).start().resume();
        AppStart.waitUntil(() -> summary.findViewById(R.id.layout_main).isShown());
    }
}
