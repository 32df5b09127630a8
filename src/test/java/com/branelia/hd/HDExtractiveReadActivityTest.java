package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.stubserver.StubServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HDExtractiveReadActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        StudyHost.logon(server, 101);
    }

    @After
    public void tearDown() {
        System.clearProperty("peldato.heardText");
        server.stop();
    }

    @Test
    public void readingTheLinesOfALessonGivesTheResultPageItsScoreAndRank() {
        HDStoryDetailsActivity details = StudyHost.openDetails(501, 2);
        ListView lessons = StudyHost.waitForView(details, ListView.class);
        lessons.performItemClick(lessons.getChildAt(0), 0, 0);
        Intent intent = shadowOf(details).getNextStartedActivity();
        HDExtractiveReadActivity read = Robolectric.buildActivity(HDExtractiveReadActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> read.currentCaption != null));

        // The first line is read perfectly, the second with one word missed.
        String[] heard = {"Hello, I am a little cat.", "Do you want to play with"};
        for (int i = 0; i < heard.length; i++) {
            HDCaptionModel line = read.lessonInfo.hdCaptionModels.get(i);
            read.playCaption(line, 0);
            System.setProperty("peldato.heardText", heard[i]);
            read.followSpeakButton.performClick();
            // The recording starts 300 ms after the microphone tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(AppHost.waitFor(() -> line.endFlag));
        }
        HDCaptionModel first = read.lessonInfo.hdCaptionModels.get(0);
        HDCaptionModel second = read.lessonInfo.hdCaptionModels.get(1);
        assertEquals(5, first.speakLevel);
        assertTrue(second.speakAverWordScore < first.speakAverWordScore);

        read.onBackPressed();
        Intent finish = shadowOf(read).getNextStartedActivity();
        HDReadFinishActivity result = Robolectric.buildActivity(HDReadFinishActivity.class, finish).setup().get();
        // The mean of the lines' scores on 0..10, to one decimal.
        float expected = result.score;
        assertEquals((first.speakAverWordScore + second.speakAverWordScore) / 2 * 10, expected, 0.051f);
        // Tom's stored 7.5 is the other score of this lesson.
        String rank = expected >= 7.5 ? "1" : "2";
        assertTrue(AppHost.waitFor(() -> rank.equals(((TextView) result.findViewById(R.id.percent)).getText().toString())));
        assertEquals(2, result.adapter.getItems().size());
        assertTrue(AppHost.waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("setStuScore_v2") && l.contains("\"score\":" + expected + ","))));
    }
}
