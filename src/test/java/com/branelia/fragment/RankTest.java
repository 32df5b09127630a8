/*
 * Drives the ranking screens as a user would: the main screen's rank button leads to
 * HDMainMenuActivity, whose HDRank2Fragment keeps one HDRankSubFragment per tab as a child
 * fragment. Each test waits until a tab's adapter holds the two students the server provides, then
 * checks their order and the exact text of the "my rank" line. The week test also opens a student
 * from a row, and the medal test asks for a page past the end.
 */
package com.branelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.hd.HDMainMenuActivity;
import com.branelia.hd.HDUserCenterActivity;
import com.branelia.hd.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RankTest extends AppHost.ServerTest {
    @Test
    public void weekRankListsStudentsByScoreWithMyLineAndOpensAStudent() {
        logon(101);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rankbtn).performClick();
        // Robolectric records the started activity instead of launching it, so the menu activity
        // is built from that captured intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        HDMainMenuActivity menu = Robolectric.buildActivity(HDMainMenuActivity.class, next).setup().get();
        HDRank2Fragment ranks = (HDRank2Fragment) menu.getSupportFragmentManager().findFragmentById(R.id.container);
        // Child fragments and list data arrive asynchronously; a count of 2 means the server's
        // reply has been bound before any row is read.
        assertTrue(AppHost.waitFor(() -> !ranks.getChildFragmentManager().getFragments().isEmpty()
                && ((HDRankSubFragment) ranks.getChildFragmentManager().getFragments().get(0)).adapter.getCount() == 2));
        HDRankSubFragment week = (HDRankSubFragment) ranks.getChildFragmentManager().getFragments().get(0);
        assertEquals(RankMode.MODE_WEEK, week.mode);
        // Tom has this week's higher score, so he is first and wins the first prize.
        assertEquals("Tom", week.adapter.getRankList().get(0).name);
        assertEquals("800", week.adapter.getRankList().get(0).money);
        assertEquals("Lily", week.adapter.getRankList().get(1).name);
        // The whole string is compared, so the rank, the ten spaces, the award amount and the
        // localized labels must all match exactly.
        assertEquals(menu.getString(R.string.myrank) + "2          " + menu.getString(R.string.award) + "500"
                + menu.getString(R.string.guabi), week.myRankText.getText().toString());

        // Robolectric doesn't lay out the list on its own; measuring and laying it out at 800×1200
        // creates its row views, and the header count is skipped to reach the first data row.
        ListView list = week.listView.getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 800, 1200);
        list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.rank_avatar).performClick();
        Intent center = shadowOf(menu).getNextStartedActivity();
        assertEquals(HDUserCenterActivity.class.getName(), center.getComponent().getClassName());
        // extra0 carries the tapped student's id as a long, here that of Tom in the first row.
        assertEquals(102L, center.getLongExtra("extra0", 0));
    }

    @Test
    public void medalTabSortsByMedalsAndAPageAfterTheLastSaysNoMore() {
        logon(102);
        // Opens the menu activity directly, with extra0 naming the rank fragment class, instead of
        // going through the main screen.
        HDMainMenuActivity menu = Robolectric.buildActivity(HDMainMenuActivity.class,
                new Intent().putExtra("extra0", HDRank2Fragment.class.getName())).setup().get();
        HDRank2Fragment ranks = (HDRank2Fragment) menu.getSupportFragmentManager().findFragmentById(R.id.container);
        // Selecting the medal tab adds a second child fragment; get(1) below relies on it being
        // the second one added.
        ranks.getView().findViewById(R.id.tab1_down).performClick();
        assertTrue(AppHost.waitFor(() -> ranks.getChildFragmentManager().getFragments().size() == 2
                && ((HDRankSubFragment) ranks.getChildFragmentManager().getFragments().get(1)).adapter.getCount() == 2));
        HDRankSubFragment medals = (HDRankSubFragment) ranks.getChildFragmentManager().getFragments().get(1);
        assertEquals("Lily", medals.adapter.getRankList().get(0).name);
        // The medal line puts gold, silver and copper counts after their labels with no spacing;
        // logged on as 102, the student is again rank 2.
        assertEquals(menu.getString(R.string.myrank) + "2          " + menu.getString(R.string.gold) + "1"
                + menu.getString(R.string.silver) + "1" + menu.getString(R.string.copper) + "0", medals.myRankText.getText().toString());

        // Pulling up asks for page 2, which the two students don't fill.
        medals.loadRank(false);
        // The no-more-data toast is the only visible sign of the empty page; the adapter stays at
        // 2, since that page adds no rows.
        assertTrue(AppHost.waitFor(() -> menu.getString(R.string.network_no_more_data).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(2, medals.adapter.getCount());
        // The log proves the request really asked for page 2, sent as the string "2".
        assertTrue(server.log.stream().anyMatch(c -> c.startsWith("getRankList_v2") && c.contains("\"nowpage\":\"2\"")));
    }
}
