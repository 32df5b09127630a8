/*
 * Tests the teacher space tabs. openSpace builds the home screen only so that it loads the class
 * teacher into AppParams, then opens the space on the homework tab. Each tab's list is found by
 * the simple class name of its adapter, looking only at views that are shown, so a hidden tab's
 * list is never matched. Rows are built with getView and a null convertView, which gives a fresh
 * row for any position, whether or not it is on screen.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.fragment.HDHomeworkFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class TeacherSpaceTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        logon(101);
    }

    /** The home screen learns the class teacher; the space is then started with its extra (the tab to show). */
    private HDTeacherSpaceActivity openSpace() {
        // Built only for the teacher info it loads into AppParams; the space reads that info for
        // its header.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getTeacherInfo() != null));
        HDTeacherSpaceActivity space = Robolectric.buildActivity(HDTeacherSpaceActivity.class,
                new Intent().putExtra("extra0", HDHomeworkFragment.class.getName())).setup().get();
        assertEquals("Ms. Wang", ((TextView) space.findViewById(R.id.vip_name)).getText().toString());
        return space;
    }

    /** The shown list of the tab whose adapter is named so. */
    private static AbsListView list(HDTeacherSpaceActivity space, String adapter) {
        return find(space.findViewById(R.id.userspace_content), adapter);
    }

    /** A list's own adapter, without the header row that a pull-to-refresh list holds. */
    private static android.widget.Adapter adapter(AbsListView list) {
        android.widget.Adapter a = list.getAdapter();
        return a instanceof android.widget.WrapperListAdapter ? ((android.widget.WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    /**
     * Depth-first search that matches only a shown AbsListView whose unwrapped adapter has exactly
     * this simple class name.
     */
    private static AbsListView find(View v, String adapter) {
        if (v instanceof AbsListView && v.isShown() && adapter((AbsListView) v) != null
                && adapter((AbsListView) v).getClass().getSimpleName().equals(adapter)) {
            return (AbsListView) v;
        }
        // The instanceof test in the loop condition makes a view that is not a group run zero
        // times.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AbsListView found = find(((ViewGroup) v).getChildAt(i), adapter);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void teacherSpaceShowsTheClassHomeworkAndTheStatisticsGrid() {
        HDTeacherSpaceActivity space = openSpace();
        // Two homework days of the class, newest first.
        assertTrue(AppHost.waitFor(() -> list(space, "HomeworkListAdapter") != null
                && adapter(list(space, "HomeworkListAdapter")).getCount() == 2));

        space.findViewById(R.id.voicestatistics).performClick();
        assertTrue(AppHost.waitFor(() -> list(space, "HDVoiceStatisticsAdapter") != null
                && adapter(list(space, "HDVoiceStatisticsAdapter")).getCount() == 3));
        AbsListView grid = list(space, "HDVoiceStatisticsAdapter");
        // Most often read red first, with the server's counts.
        View first = adapter(grid).getView(0, null, grid);
        assertEquals("grapes", ((TextView) first.findViewById(R.id.word)).getText().toString());
        assertEquals("4", ((TextView) first.findViewById(R.id.numberred)).getText().toString());
        assertEquals("1", ((TextView) first.findViewById(R.id.numberyellow)).getText().toString());
        View last = adapter(grid).getView(2, null, grid);
        assertEquals("high", ((TextView) last.findViewById(R.id.word)).getText().toString());
    }

    @Test
    public void aMessageSentToTheTeacherIsListedInTheThread() {
        HDTeacherSpaceActivity space = openSpace();
        space.findViewById(R.id.contactteacher).performClick();
        assertTrue(AppHost.waitFor(() -> list(space, "TutorMessageAdapter") != null
                && adapter(list(space, "TutorMessageAdapter")).getCount() == 1));
        // An empty message is refused on the spot.
        space.findViewById(R.id.tutor_message_send).performClick();
        // An empty message is refused with a toast and sends no request.
        assertEquals(space.getString(R.string.notify_msg_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) space.findViewById(R.id.tutor_message_input_text)).setText("I read it three times");
        space.findViewById(R.id.tutor_message_send).performClick();
        AbsListView thread = list(space, "TutorMessageAdapter");
        assertTrue(AppHost.waitFor(() -> adapter(thread).getCount() == 2));
        // Index 1 is the new message, after the teacher's message at index 0.
        View mine = adapter(thread).getView(1, null, thread);
        assertEquals("I read it three times", ((TextView) mine.findViewById(R.id.tutor_message_text2)).getText().toString());
        // The student's own message fills text2 and hides text1; the teacher's row at index 0 uses
        // text1.
        assertEquals(View.GONE, mine.findViewById(R.id.tutor_message_text1).getVisibility());
        View teacher = adapter(thread).getView(0, null, thread);
        assertEquals("Please read lesson 1 again.", ((TextView) teacher.findViewById(R.id.tutor_message_text1)).getText().toString());
        // Exactly one stuSend request: the empty attempt never reached the server.
        assertEquals(1, server.log.stream().filter(l -> l.startsWith("peLeaveMessage/stuSend")).count());
    }
}
