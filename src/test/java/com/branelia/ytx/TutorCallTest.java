/*
 * Tests video calls between students and tutors, from tapping a tutor's online icon to the billing
 * and rating that follow the call. call() follows the app's screens from the tutor detail, through
 * HDTutorVideoActivity, to the ringing HDVideoCallActivity, and it keeps that screen's controller
 * so that tearDown can destroy it. The test-only ECDevice hooks play the far side of the call:
 * answering, hanging up or raising an incoming call. The main looper is advanced by hand to let
 * timed call logic run. Outcomes are read from the server's request log, its seeded store and the
 * dialogs and toasts the screen shows.
 */
package com.branelia.ytx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.hd.HDTutorDetailActivity;
import com.branelia.hd.HDTutorVideoActivity;
import com.branelia.hd.TutorDetailTest;
import com.branelia.widget.VideoPraiseDialog;
import com.yuntongxun.ecsdk.ECDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class TutorCallTest extends AppHost.ServerTest {
    /**
     * Holds the last call screen built by call(). It stays null in tests that build their call
     * screen without call(), and tearDown destroys it only when it is set.
     */
    private org.robolectric.android.controller.ActivityController<HDVideoCallActivity> callScreen;

    @Before
    public void setUp() throws Exception {
        // This is set before every test and cleared after each one, so it governs every call the
        // tests place, including the unanswered case.
        System.setProperty("ecsdk.remote", "noanswer");
    }

    @After
    public void tearDown() {
        System.clearProperty("ecsdk.remote");
        // Android destroys a finished call screen, which takes it off the SDK's call events;
        // Robolectric leaves that to the test, so the next test's call reaches no former screen.
        if (callScreen != null) {
            callScreen.destroy();
        }
    }

    /**
     * Counts the server's log lines for one tutor command. The trailing space in the prefix keeps
     * similar names apart, so "createTutorOrder_v2.2" does not also count a line for
     * "createTutorOrder_v2.2x".
     */
    private long commands(String name) {
        return server.log.stream().filter(l -> l.startsWith("primaryenglish/peTutor/" + name + " ")).count();
    }

    /** Taps the detail's online icon and follows the app's screens to the ringing call screen. */
    private HDVideoCallActivity call(HDTutorDetailActivity detail) {
        // The online icon gets its click listener only once the detail has loaded, so a tap before
        // then would start nothing.
        assertTrue(AppHost.waitFor(() -> detail.findViewById(R.id.tutor_status).hasOnClickListeners()));
        detail.findViewById(R.id.tutor_status).performClick();
        // peekNextStartedActivity leaves the record in place, so the next line can still consume
        // it with getNextStartedActivity.
        assertTrue(AppHost.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        HDTutorVideoActivity trampoline = Robolectric.buildActivity(HDTutorVideoActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Idling 300 ms lets HDTutorVideoActivity start the call screen and finish itself, and the
        // next two lines check both of these.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent toCall = shadowOf(trampoline).getNextStartedActivity();
        assertTrue(trampoline.isFinishing());
        callScreen = Robolectric.buildActivity(HDVideoCallActivity.class, toCall).setup();
        HDVideoCallActivity call = callScreen.get();
        // The call is only ready once the callee's name is shown and the video-call account has
        // logged on. Answering any earlier could reach a screen that is not yet set up.
        assertTrue(AppHost.waitFor(() -> ((TextView) call.findViewById(R.id.other_name)).getText().length() > 0
                && AppParams.getInstance().isVideoCallAccountLogon()));
        return call;
    }

    @Test
    public void answeredThenFinishedCallMakesOneOrderAndShowsItsCost() {
        logon(101);
        HDVideoCallActivity call = call(TutorDetailTest.openTutor("Anna"));
        assertEquals("Anna", ((TextView) call.findViewById(R.id.other_name)).getText().toString());
        ECDevice.remoteAnswer();
        // A non-null tutorOrderModel shows that answering created the order that the hang-up later
        // finishes.
        assertTrue(AppHost.waitFor(() -> call.tutorOrderModel != null));
        // Two minutes of lesson at 30 per 20 minutes.
        for (int i = 0; i < 120; i++) {
            // The clock advances one second at a time so that any per-second call work runs at
            // each tick rather than once at the end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        call.findViewById(R.id.handup_btn).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoPraiseDialog));
        Dialog praise = ShadowDialog.getLatestDialog();
        // This is the cost for 120 seconds: 120 / 60 = 2 minutes, and 2 × 30 / 20 = 3 yuan.
        assertEquals("This lesson cost 3 yuan. How was your tutor?",
                ((TextView) praise.findViewById(R.id.video_praise_title)).getText().toString());
        assertEquals(1, commands("createTutorOrder_v2.2"));
        assertEquals(1, commands("finishTutorOrder_v2.2"));
        ((RatingBar) praise.findViewById(R.id.video_praise_ratingbar)).setRating(3);
        praise.findViewById(R.id.video_praise_commit).performClick();
        // Each poll idles 200 ms so that the rating submission and the screen's closing get to
        // run.
        assertTrue(AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return call.isFinishing();
        }));
        // The three-star rating must reach the server as the string "3" in the comment request.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("submitTutorOrderComment_v2.2") && l.contains("\"star\":\"3\"")));
    }

    @Test
    public void backDuringAnAnsweredCallHangsUpAndBillsTheTimeTalked() {
        logon(101);
        HDVideoCallActivity call = call(TutorDetailTest.openTutor("Anna"));
        ECDevice.remoteAnswer();
        assertTrue(AppHost.waitFor(() -> call.tutorOrderModel != null));
        for (int i = 0; i < 90; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        call.onBackPressed();
        // Idling a further 20 minutes after the back press checks that billing stopped at the
        // hang-up. The billed time must stay near 90 s instead of growing with the idle time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoPraiseDialog));
        assertEquals(1, commands("finishTutorOrder_v2.2"));
        com.google.gson.JsonObject order = server.store.seed.getAsJsonObject("tutor")
                .getAsJsonArray("orders").get(0).getAsJsonObject();
        // linkTime must be 90 within a tolerance of 1, which allows for one second of rounding at
        // either end of the call.
        assertEquals(90, order.get("linkTime").getAsLong(), 1);
    }

    @Test
    public void tutorAnswersTheIncomingCallTheSdkRaises() {
        logon(201);
        org.robolectric.android.controller.ActivityController<com.branelia.hd.MainActivity> home =
                Robolectric.buildActivity(com.branelia.hd.MainActivity.class).create();
        AppHost.startServices();
        home.start().postCreate(null).resume();
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().isVideoCallAccountLogon()));
        // The test raises the incoming call itself. The extra string carries the caller's
        // nickname, an avatar URL served by the stub server and two numbers, in the format the
        // call screen parses.
        String callId = ECDevice.raiseIncomingCall("stu101", "nickname=Lily|" + server.fileUrl("tutor_anna.png") + "|240|320");
        Intent ringing = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The ringing screen is started with the SDK's call id, which links the screen to that
        // call.
        assertEquals(callId, ringing.getStringExtra("com.ccp.phone.callId"));
        HDVideoCallActivity call = Robolectric.buildActivity(HDVideoCallActivity.class, ringing).setup().get();
        assertEquals("Lily", ((TextView) call.findViewById(R.id.other_name)).getText().toString());
        call.findViewById(R.id.listen_btn).performClick();
        assertTrue(AppHost.waitFor(() -> call.isCallConnected));
        ECDevice.remoteRelease();
        // After the remote hang-up, each poll idles 500 ms until the call screen closes itself.
        assertTrue(AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return call.isFinishing();
        }));
        // The caller pays: the tutor's side makes no order.
        assertEquals(0, commands("createTutorOrder_v2.2"));
    }

    @Test
    public void unansweredCallEndsWithoutAnOrder() {
        logon(101);
        HDVideoCallActivity call = call(TutorDetailTest.openTutor("Clara"));
        // With no answer, the test expects the call screen to have finished on its own within 21
        // seconds of ringing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(AppHost.waitFor(call::isFinishing));
        assertEquals(0, commands("createTutorOrder_v2.2"));
    }

    @Test
    public void complaintAfterTheCallIsAcceptedWithTheCodeSentToThePhone() {
        logon(101);
        HDVideoCallActivity call = call(TutorDetailTest.openTutor("Anna"));
        ECDevice.remoteAnswer();
        assertTrue(AppHost.waitFor(() -> call.tutorOrderModel != null));
        call.findViewById(R.id.handup_btn).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof VideoPraiseDialog));
        // From the rating dialog the complaint button opens a second dialog, which then becomes
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.video_complaint).performClick();
        Dialog complaint = ShadowDialog.getLatestDialog();
        complaint.findViewById(R.id.dialog_complaint_reason3).performClick();
        ((EditText) complaint.findViewById(R.id.dialog_complaint_phone)).setText("13800000001");
        complaint.findViewById(R.id.dialog_complaint_get_vercode).performClick();
        com.google.gson.JsonObject codes = server.store.seed.getAsJsonObject("phoneCodes");
        // The server stores the code it sends under a key built from the phone number, so the test
        // reads the code from the store instead of an SMS.
        assertTrue(AppHost.waitFor(() -> codes.has("13800000001/12")));
        ((EditText) complaint.findViewById(R.id.dialog_complaint_vercode)).setText(codes.get("13800000001/12").getAsString());
        complaint.findViewById(R.id.dialog_complaint_commit).performClick();
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(call.getString(R.string.app_str1057))));
        // The third complaint reason is sent as "remarks":"3" in the same comment command that
        // carries ratings.
        assertTrue(server.log.stream().anyMatch(l -> l.contains("submitTutorOrderComment_v2.2") && l.contains("\"remarks\":\"3\"")));
        // The call screen is expected to close within one second of the accepted complaint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(call.isFinishing());
    }
}
