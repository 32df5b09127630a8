/*
 * Runs the extensive-reading screen under Robolectric as user 102 against the test server. The
 * story details are opened first so the screen has a story. The test checks that the story video
 * plays, that the time text and English caption follow a dragged seek bar, and that a later
 * opening resumes where back left it.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppHost;
import com.branelia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HDExtensiveReadActivityTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        StudyHost.logon(server, 102);
    }

    @Test
    public void extensiveReadingPlaysTheStoryWithSubtitlesAndResumesWhereTheUserLeft() {
        // The reading screens take the story the details screen loaded.
        StudyHost.openDetails(601, 2);
        HDExtensiveReadActivity read = Robolectric.buildActivity(HDExtensiveReadActivity.class).setup().get();
        VideoView video = StudyHost.waitForView(read, VideoView.class);
        StudyHost.assertPlays(server, "story601.mp4", video);
        AppHost.prepareVideo(video);
        assertTrue(video.isPlaying());
        StudyHost.drag(read.seekBar, 4);
        TextView en = (TextView) read.findViewById(R.id.caption_en);
        // Lets 200 ms of main-looper work run so the screen can pick up the new position before
        // the time text and caption are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0:04/0:06", read.durationText.getText().toString());
        assertEquals("The dog sleeps", en.getText().toString().trim());
        read.onBackPressed();

        HDExtensiveReadActivity again = Robolectric.buildActivity(HDExtensiveReadActivity.class).setup().get();
        // The second screen asks through a dialog whether to go on. Continuing resumes at 4000 ms,
        // the 4-second point the bar was dragged to.
        ShadowDialog.getLatestDialog().findViewById(R.id.continuestudy).performClick();
        VideoView resumed = StudyHost.waitForView(again, VideoView.class);
        assertTrue(resumed.isPlaying());
        assertEquals(4000, resumed.getCurrentPosition());
    }
}
