/*
 * Tests the tutor detail screen. openTutor goes from the home screen's tutor button to the menu
 * grid, switches to its first teacher tab, clicks the named tutor's row, and builds the detail
 * screen from the intent that click started. The tests then follow and unfollow, call with too
 * little balance, play the intro video and send a message. Each checks the tutor model, the
 * started intents or dialogs, and the stub server's request log.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.widget.NotifyDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TutorDetailTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        logon(101);
    }

    /** Opens the list from the home screen's tutor button, then the named tutor's row. */
    public static HDTutorDetailActivity openTutor(String name) {
        // Only created at first; AppHost.startServices runs between create and start, and the rest
        // of the lifecycle follows.
        org.robolectric.android.controller.ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).create();
        AppHost.startServices();
        MainActivity main = home.start().postCreate(null).resume().visible().get();
        main.findViewById(R.id.tutorbtn).performClick();
        Intent toList = shadowOf(main).getNextStartedActivity();
        HDMainMenuActivity menu = Robolectric.buildActivity(HDMainMenuActivity.class, toList).setup().get();
        android.widget.GridView grid = (android.widget.GridView) ((com.handmark.pulltorefresh.library.PullToRefreshGridView)
                menu.findViewById(R.id.pgv)).getRefreshableView();
        // The grid loads once before the tab switch, so the click is not lost to an empty first
        // load.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getCount() > 0));
        ((android.view.ViewGroup) menu.findViewById(R.id.teachertablayout)).getChildAt(0).performClick();
        // The first teacher tab lists four tutors.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getCount() == 4));
        // Rows come from getView with no convertView, so each is fresh. A click is made on every
        // row whose name matches, not only the first.
        for (int i = 0; i < 4; i++) {
            android.view.View row = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) row.findViewById(R.id.name)).getText().toString())) {
                row.findViewById(R.id.toteacherspace).performClick();
            }
        }
        // If no row matched, no activity was started and this intent is null.
        Intent toDetail = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(HDTutorDetailActivity.class, toDetail).setup().get();
    }

    @Test
    public void followThenUnfollowChangesTheStateBothWays() {
        HDTutorDetailActivity detail = openTutor("Anna");
        // The teach count text containing 120 shows the tutor's details have loaded.
        assertTrue(AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.tutor_teach_count)).getText().toString().contains("120")));
        assertEquals(0, detail.tutorModel.attentionModel.isAttention);
        detail.findViewById(R.id.tutor_follow).performClick();
        // Each click flips isAttention, from 0 to 1 and then back to 0.
        assertTrue(AppHost.waitFor(() -> detail.tutorModel.attentionModel.isAttention == 1));
        detail.findViewById(R.id.tutor_follow).performClick();
        assertTrue(AppHost.waitFor(() -> detail.tutorModel.attentionModel.isAttention == 0));
        // Two clicks, two AttentionTutor_v2.2 requests.
        assertEquals(2, server.log.stream().filter(l -> l.contains("AttentionTutor_v2.2")).count());
    }

    @Test
    public void followingATutorWithoutAnAttentionModelFollowsThem() {
        HDTutorDetailActivity detail = openTutor("Anna");
        assertTrue(AppHost.waitFor(() -> detail.tutorModel.attentionModel != null));
        // Cleared by hand after loading, so the click runs with no attention model at all.
        detail.tutorModel.attentionModel = null;
        detail.findViewById(R.id.tutor_follow).performClick();
        // After the click the model is present again, with isAttention set to 1.
        assertTrue(AppHost.waitFor(() -> detail.tutorModel.attentionModel != null && detail.tutorModel.attentionModel.isAttention == 1));
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("primaryenglish/peStudent/setStudentAttentionTutor_v2.2")));
    }

    @Test
    public void callWithBalanceBelowPriceOffersRechargeAndMakesNoOrder() {
        // The test signs in as user 102 over the 101 from setUp; 102's balance is below the
        // tutor's price.
        logon(102);
        HDTutorDetailActivity detail = openTutor("Anna");
        assertTrue(AppHost.waitFor(() -> detail.tutorModel.attentionModel != null));
        detail.findViewById(R.id.tutor_status).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof NotifyDialog));
        // peekNextStartedActivity leaves the queue as it is; nothing is started before the dialog
        // is answered.
        assertEquals(null, shadowOf(detail).peekNextStartedActivity());
        // The dialog's right button leads to the account screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.notify_right_btn).performClick();
        HDReadingAccountActivity account = Robolectric.buildActivity(HDReadingAccountActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Three goods are listed, and no tutor order request was sent.
        assertTrue(AppHost.waitFor(() -> account.goods.size() == 3));
        assertEquals("50 yuan lessons", account.goods.get(0).title);
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("primaryenglish/peTutor/createTutorOrder_v2.2")));
    }

    @Test
    public void introIconPlaysTheTutorsVideo() {
        HDTutorDetailActivity detail = openTutor("Anna");
        detail.findViewById(R.id.tutor_vcr).performClick();
        HDViewVideoActivity video = Robolectric.buildActivity(HDViewVideoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(server.fileUrl("intro_anna.mp4"),
                shadowOf((android.widget.VideoView) video.findViewById(R.id.videoview)).getVideoPath());
    }

    @Test
    public void messageSentToTutorIsListed() {
        HDTutorDetailActivity detail = openTutor("Anna");
        detail.findViewById(R.id.tab2_under).performClick();
        // Runs the tab switch before looking up the message input.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) detail.findViewById(R.id.tutor_message_input_text)).setText("Hello Anna");
        detail.findViewById(R.id.tutor_message_send).performClick();
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.plv)).getRefreshableView();
        // Two items: the header row the pull-to-refresh list holds, and the one message.
        assertTrue(AppHost.waitFor(() -> list.getCount() == 2)); // the header row and the message
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hello Anna", ((TextView) row.findViewById(R.id.tutor_message_text2)).getText().toString());
    }
}
