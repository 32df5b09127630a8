/*
 * Tests the TV-connect screen end to end. The activity is built from buildIntent with the scene
 * ids, the line's text and its grammar URL. The grammar file must be in the cache before the mic
 * is used, and upload stays disabled until a line has been scored. A held mic touch gives a speak
 * level, the upload finishes the activity, and the stub server keeps the level, the subtitle and
 * the voice byte count.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.manager.GrammarCacheManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

public class TVConnectTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        logon(101);
    }

    /**
     * One event at (1, 1) with the given action; the mic only needs the down and up actions, not a
     * real gesture.
     */
    private static void touch(View v, int action) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }

    @Test
    public void aLineHeldOnTheMicIsScoredAndSentToTheTv() {
        Intent intent = HDTVConnectActivity.buildIntent(RuntimeEnvironment.getApplication(), 5101, 1101, "1101-1",
                "I want those grapes", server.fileUrl("grams/1101-1-1.gram"));
        HDTVConnectActivity tv = Robolectric.buildActivity(HDTVConnectActivity.class, intent).setup().get();
        // The line's grammar is fetched before the mic is of use; upload waits for a result.
        String grammar = GrammarCacheManager.getInstance().getGrammarFilePath(tv.captionModel.gramUrl);
        // Waits for the cached grammar file path to exist on disk.
        assertTrue(AppHost.waitFor(() -> new File(grammar).exists()));
        assertTrue(!tv.findViewById(R.id.tvconnect_upload_btn).isEnabled());
        // Set to exactly the caption text before the mic is pressed.
        System.setProperty("peldato.heardText", "I want those grapes");
        View mic = tv.findViewById(R.id.tvconnect_mic);
        touch(mic, MotionEvent.ACTION_DOWN);
        // The mic is held for 400 ms of looper time before the wait for a score.
        idle(400);
        assertTrue(AppHost.waitFor(() -> tv.captionModel.speakLevel > 0));
        touch(mic, MotionEvent.ACTION_UP);
        // Once the touch is released, the level stays at 5 and upload becomes available.
        assertEquals(5, tv.captionModel.speakLevel);
        assertTrue(tv.findViewById(R.id.tvconnect_upload_btn).isEnabled());

        tv.findViewById(R.id.tvconnect_upload_btn).performClick();
        // The screen closes after upload.
        assertTrue(AppHost.waitFor(tv::isFinishing));
        // The server stores the upload under pk's tvRecords; the first entry is this one.
        JsonObject sent = server.store.seed.getAsJsonObject("pk").getAsJsonArray("tvRecords").get(0).getAsJsonObject();
        assertEquals("5", sent.get("level").getAsString());
        assertEquals("I want those grapes", sent.get("subtitle").getAsString());
        assertTrue(sent.get("voicebytes").getAsInt() > 0);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
