/*
 * Tests the class circle that user 101 reaches from home through the community button. It covers
 * the banner, text posts with a face, voice and photo posts, likes, replies in the thread
 * activity, and the announcement pages. setUp follows that route: it clicks the button, takes the
 * intent MainActivity started and builds the main menu activity from it, then waits for the two
 * seeded posts. The static helpers read rows through the pull-to-refresh list's adapter with
 * header rows skipped, so index 0 is the first post in both the circle and the thread. settle lets
 * time pass for checks that a request is not sent, and holdToTalk writes the recording file
 * between touch down and up.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.widget.face.FaceManager;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ClassCircleTest extends AppHost.ServerTest {
    private HDMainMenuActivity circle;

    @Before
    public void setUp() throws Exception {
        // Lily (101) is signed in; home → community opens the class circle.
        logon(101);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.communitybtn).performClick();
        // Robolectric records the intent without starting the activity, so the test builds that
        // activity itself from the intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HDMainMenuActivity.class.getName(), next.getComponent().getClassName());
        circle = Robolectric.buildActivity(HDMainMenuActivity.class, next).setup().get();
        // Two seeded posts are the baseline that the row counts below grow from.
        assertTrue(AppHost.waitFor(() -> rows(circle) == 2));
    }

    static ListView list(android.app.Activity a) {
        // Both the circle and the thread activity hold their list under plv, so these helpers
        // serve both.
        return ((PullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView();
    }

    static int rows(android.app.Activity a) {
        ListAdapter adapter = list(a).getAdapter();
        // A null adapter counts as 0 so that waitFor can poll before the first load. Header rows
        // are subtracted: 3 adapter items with 1 header give 2 posts.
        return adapter == null ? 0 : adapter.getCount() - list(a).getHeaderViewsCount();
    }

    /** Row i (after the list's header row) as the list's adapter draws it. */
    static View row(android.app.Activity a, int i) {
        // Passing a null convertView builds a fresh view each time, showing the adapter's data at
        // the moment of the call.
        return list(a).getAdapter().getView(list(a).getHeaderViewsCount() + i, null, list(a));
    }

    static String text(View v, int id) {
        TextView t = v.findViewById(id);
        // A hidden view reads as "", so a hidden count and an empty one compare the same.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** The text shown in a row's content area. */
    static String content(View row, int id) {
        android.view.ViewGroup box = row.findViewById(id);
        // Text posts put a TextView first in the content box; an image or voice child gives "".
        return box.getChildAt(0) instanceof TextView ? ((TextView) box.getChildAt(0)).getText().toString() : "";
    }

    @Test
    public void listShowsTheBannerAndASentTextMessageComesFirst() {
        assertEquals("Spring reading week", ((TextView) circle.findViewById(R.id.class_circle_announcement)).getText().toString());
        assertEquals(View.VISIBLE, circle.findViewById(R.id.announcement_layout).getVisibility());
        assertEquals("Our class read three stories today!", content(row(circle, 0), R.id.guabilayout));
        assertEquals("1", text(row(circle, 0), R.id.commentcount));

        EditText input = circle.findViewById(R.id.bbs_input_comment);
        input.setText("I read the fox story");
        // With the cursor at the end, the face is added after the typed text, giving the text
        // followed by the face code.
        input.setSelection(input.length());
        circle.findViewById(R.id.bbs_add_face).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.face_keyboard_view).getVisibility());
        ((GridView) circle.findViewById(R.id.face_grid)).performItemClick(null, 0, 0);
        circle.findViewById(R.id.bbs_send_comment).performClick();
        // The new post goes to the top, so it is row 0 and the rows number 3.
        assertTrue(AppHost.waitFor(() -> rows(circle) == 3));
        assertEquals("I read the fox story" + FaceManager.getInstance().getFaceCode(0), content(row(circle, 0), R.id.guabilayout));
        assertEquals(View.GONE, circle.findViewById(R.id.face_keyboard_view).getVisibility());
        // One's own post can't be liked: nothing is sent.
        row(circle, 0).findViewById(R.id.support).performClick();
        // There is no reply to wait for, so the test lets time pass before checking nothing was
        // sent.
        settle();
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("peCommunity/good")));
        assertEquals("Lily", text(row(circle, 0), R.id.name));
        // A successful send clears the input box.
        assertEquals("", ((EditText) circle.findViewById(R.id.bbs_input_comment)).getText().toString());
    }

    /** Runs the looper a little while, for replies that should not come. */
    static void settle() {
        // The condition ignores app state: waitFor only keeps the looper running until 400 ms have
        // passed.
        long end = System.currentTimeMillis() + 400;
        AppHost.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void emptyMessageIsNotSent() {
        // An empty box sends no save request.
        circle.findViewById(R.id.bbs_send_comment).performClick();
        settle();
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("peCommunity/save")));
        // Blanks are sent as typed; the server refuses them and the text stays in the box.
        ((EditText) circle.findViewById(R.id.bbs_input_comment)).setText("   ");
        circle.findViewById(R.id.bbs_send_comment).performClick();
        // Three blanks do send a save request, unlike an empty box.
        assertTrue(AppHost.waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("peCommunity/save"))));
        settle();
        assertEquals("   ", ((EditText) circle.findViewById(R.id.bbs_input_comment)).getText().toString());
        // The refused post adds no row; the count is still the seeded 2.
        assertEquals(2, rows(circle));
    }

    @Test
    public void aLikeIsCountedOnce() {
        View tom = row(circle, 1);
        // With no likes, the count is hidden or empty, so it reads "".
        assertEquals("", text(tom, R.id.supportcount));
        tom.findViewById(R.id.support).performClick();
        assertTrue(AppHost.waitFor(() -> "1".equals(text(tom, R.id.supportcount))));
        tom.findViewById(R.id.support).performClick();
        // The second tap still reaches the server (two log lines), but the count stays at 1.
        assertTrue(AppHost.waitFor(() -> server.log.stream().filter(l -> l.startsWith("peCommunity/good")).count() == 2));
        settle();
        assertEquals("1", text(tom, R.id.supportcount));
        // A new activity built from the same intent reloads from the server, so the count of 1 is
        // shown to be stored and not just drawn.
        HDMainMenuActivity again = Robolectric.buildActivity(HDMainMenuActivity.class, circle.getIntent()).setup().get();
        assertTrue(AppHost.waitFor(() -> rows(again) == 2));
        assertEquals("1", text(row(again, 1), R.id.supportcount));
    }

    /** Holds the talk button while the "microphone" fills the recorder's file with two seconds of AMR. */
    static void holdToTalk(View talk) throws Exception {
        // The down event starts the recording and the file is written while the button is held.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The file goes where the recorder keeps its temporary recording, the voice directory plus
        // temp_record.amr.
        try (FileOutputStream out = new FileOutputStream(AppEnvironment.getStudyRecordVoiceDir() + "temp_record.amr")) {
            out.write("#!AMR\n".getBytes());
            // The header is followed by 100 frames of 32 bytes with the first byte set; the list
            // then shows this as 2".
            for (int i = 0; i < 100; i++) {
                byte[] frame = new byte[32];
                frame[0] = 0x3c;
                out.write(frame);
            }
        }
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The voice length a row's content shows, or "". */
    static String voice(View row, int id) {
        // Text rows have no duration view, so findViewById returns null and the helper gives "".
        View d = row.findViewById(id).findViewById(R.id.duration);
        return d == null ? "" : ((TextView) d).getText().toString();
    }

    @Test
    public void voiceMessageIsRecordedSentAndListed() throws Exception {
        // The voice button shows the press-to-talk control.
        circle.findViewById(R.id.bbs_voice).performClick();
        assertEquals(View.VISIBLE, circle.findViewById(R.id.presson).getVisibility());
        holdToTalk(circle.findViewById(R.id.presson));
        assertTrue(AppHost.waitFor(() -> rows(circle) == 3));
        assertEquals("2\"", voice(row(circle, 0), R.id.guabilayout));
        // The recording goes to the server as a file whose name ends in .amr.
        assertTrue(server.uploads.keySet().stream().anyMatch(n -> n.endsWith(".amr")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoIsPostedAsAMessage() throws Exception {
        circle.findViewById(R.id.bbs_add_more).performClick();
        // Item 1 of the dialog's list starts an activity for a result, which the test answers with
        // a file.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(circle).getNextStartedActivityForResult();
        File photo = new File(circle.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 300 by 200 JPEG is written; the test runs in native graphics mode, where Bitmap
            // draws and compresses for real.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(circle).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(AppHost.waitFor(() -> rows(circle) == 3));
        android.view.ViewGroup box = row(circle, 0).findViewById(R.id.guabilayout);
        assertTrue(box.getChildAt(0) instanceof ImageView);
        // The photo reaches the server as an upload whose name begins with photo_.
        assertTrue(server.uploads.keySet().stream().anyMatch(n -> n.startsWith("photo_")));
    }

    @Test
    public void photoReplyShowsItsPictureInTheThread() throws Exception {
        row(circle, 0).findViewById(R.id.comment).performClick();
        HDBbsCommentActivity thread = Robolectric.buildActivity(HDBbsCommentActivity.class,
                shadowOf(circle).getNextStartedActivity()).setup().get();
        // The thread shows the post and its one reply.
        assertTrue(AppHost.waitFor(() -> rows(thread) == 2));
        // The thread's photo option (its button is hidden on this screen), then a picked photo.
        thread.findViewById(R.id.bbs_add_more).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(thread).getNextStartedActivityForResult();
        File photo = new File(thread.getCacheDir(), "reply.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(thread).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The photo reply is appended as the third row, index 2.
        assertTrue(AppHost.waitFor(() -> rows(thread) == 3));
        assertTrue(((android.view.ViewGroup) row(thread, 2).findViewById(R.id.content)).getChildAt(0) instanceof ImageView);
    }

    @Test
    public void replyAppearsInItsThreadAndRaisesTheReplyCount() throws Exception {
        row(circle, 0).findViewById(R.id.comment).performClick();
        Intent open = shadowOf(circle).getNextStartedActivity();
        HDBbsCommentActivity thread = Robolectric.buildActivity(HDBbsCommentActivity.class, open).setup().get();
        // Row 0 is the post itself and row 1 the existing reply.
        assertTrue(AppHost.waitFor(() -> rows(thread) == 2));
        assertEquals("Our class read three stories today!", content(row(thread, 0), R.id.content));
        assertEquals("Well done!", content(row(thread, 1), R.id.content));

        ((EditText) thread.findViewById(R.id.bbs_input_comment)).setText("Me too");
        thread.findViewById(R.id.bbs_send_comment).performClick();
        assertTrue(AppHost.waitFor(() -> rows(thread) == 3));
        assertEquals("Me too", content(row(thread, 2), R.id.content));
        // The circle's reply count goes from 1 to 2 while the thread is still open.
        assertEquals("2", text(row(circle, 0), R.id.commentcount));

        thread.findViewById(R.id.bbs_voice).performClick();
        holdToTalk(thread.findViewById(R.id.presson));
        assertTrue(AppHost.waitFor(() -> rows(thread) == 4));
        // The voice reply is row 3 and shows the same 2" length as a voice post.
        assertEquals("2\"", voice(row(thread, 3), R.id.content));
        thread.findViewById(R.id.back_btn).performClick();
        assertTrue(thread.isFinishing());
        // After one text and one voice reply the count reads 3.
        assertEquals("3", text(row(circle, 0), R.id.commentcount));
    }

    @Test
    public void announcementOpensWithItsText() {
        circle.findViewById(R.id.announcement_layout).performClick();
        assertTrue(AppHost.waitFor(() -> circle.findViewById(R.id.listview) != null
                && ((PullToRefreshListView) circle.findViewById(R.id.listview)).getRefreshableView().getCount() == 3)); // the header row and two notices
        ListView notices = ((PullToRefreshListView) circle.findViewById(R.id.listview)).getRefreshableView();
        // Position 1 skips the header row, so it is the first notice.
        View first = notices.getAdapter().getView(1, null, notices);
        assertEquals("Spring reading week", ((TextView) first.findViewById(R.id.announcement_item_title)).getText().toString());
        first.performClick();
        assertTrue(AppHost.waitFor(() -> circle.findViewById(R.id.announcement_detail_content) != null));
        assertEquals("Spring reading week", ((TextView) circle.findViewById(R.id.announcement_detail_title)).getText().toString());
        // The time is shown just as the server sends it.
        assertEquals("2024-02-28 09:00:00", ((TextView) circle.findViewById(R.id.announcement_detail_time)).getText().toString());
        assertTrue(((TextView) circle.findViewById(R.id.announcement_detail_content)).getText().toString()
                .startsWith("From March 4 every class reads one story a day."));
        circle.findViewById(R.id.announcement_detail_back).performClick();
        // Back removes the detail view from the activity.
        assertTrue(AppHost.waitFor(() -> circle.findViewById(R.id.announcement_detail_content) == null));
    }
}
