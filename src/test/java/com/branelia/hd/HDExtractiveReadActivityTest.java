/*
 * Tests the extractive-reading screen, where a lesson's lines are spoken and scored, as user 101.
 * openLesson goes through story 501's details to the first lesson and returns the screen once its
 * current caption is set. speak plays one line, sets the text to be heard, taps the microphone and
 * waits until that line is scored. The tests check the scores, the result screen built from them,
 * and how the exit dialog keeps the place in the lesson cache.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDCaptionModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HDExtractiveReadActivityTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        StudyHost.logon(server, 101);
    }

    /** Story 501's details, its first lesson (two lines) tapped. */
    private static HDExtractiveReadActivity openLesson() {
        HDStoryDetailsActivity details = StudyHost.openDetails(501, 2);
        ListView lessons = StudyHost.waitForView(details, ListView.class);
        // The first lesson's picture, in the row below the list's header row.
        lessons.getChildAt(1).findViewById(R.id.unlockbg).performClick();
        Intent intent = shadowOf(details).getNextStartedActivity();
        HDExtractiveReadActivity read = Robolectric.buildActivity(HDExtractiveReadActivity.class, intent).setup().get();
        // The lesson loads asynchronously, so a set currentCaption is taken as the point where
        // lines can be played.
        assertTrue(AppHost.waitFor(() -> read.currentCaption != null));
        return read;
    }

    private static void speak(HDExtractiveReadActivity read, int index, String heard) {
        HDCaptionModel line = read.lessonInfo.hdCaptionModels.get(index);
        // The line is played first so the microphone tap that follows applies to it.
        read.playCaption(line, 0);
        // The recording's heard text is taken from this system property, so the test chooses what
        // is compared with the line.
        System.setProperty("peldato.heardText", heard);
        read.followSpeakButton.performClick();
        // The recording starts 300 ms after the microphone tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waiting on endFlag keeps the next speak from starting while this line is still being
        // scored.
        assertTrue(AppHost.waitFor(() -> line.endFlag));
    }

    @Test
    public void readingTheLinesOfALessonGivesTheResultPageItsScoreAndRank() {
        HDExtractiveReadActivity read = openLesson();
        // The first line is read perfectly, the second with one word missed.
        speak(read, 0, "Hello, I am a little cat.");
        speak(read, 1, "Do you want to play with");
        HDCaptionModel first = read.lessonInfo.hdCaptionModels.get(0);
        HDCaptionModel second = read.lessonInfo.hdCaptionModels.get(1);
        assertEquals(5, first.speakLevel);
        assertTrue(second.speakAverWordScore < first.speakAverWordScore);

        read.onBackPressed();
        Intent finish = shadowOf(read).getNextStartedActivity();
        HDReadFinishActivity result = Robolectric.buildActivity(HDReadFinishActivity.class, finish).setup().get();
        // The mean of the lines' scores on 0..10, to one decimal.
        float expected = result.score;
        // The 0.051 delta allows for rounding to one decimal. For example, word scores of 1.0 and
        // 0.8 give (1.0 + 0.8) / 2 * 10 = 9.0.
        assertEquals((first.speakAverWordScore + second.speakAverWordScore) / 2 * 10, expected, 0.051f);
        // Tom's stored 7.5 is the other score of this lesson.
        String rank = expected >= 7.5 ? "1" : "2";
        assertTrue(AppHost.waitFor(() -> rank.equals(((TextView) result.findViewById(R.id.percent)).getText().toString())));
        assertEquals(2, result.adapter.getItems().size());
        // The score posted to setStuScore_v2 is the same float the screen shows, written as a JSON
        // number.
        assertTrue(AppHost.waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("setStuScore_v2") && l.contains("\"score\":" + expected + ","))));
    }

    @Test
    public void backBeforeTheLastLineOffersToGoOnWithTheNextLineOrToLeaveKeepingThePlace() {
        HDExtractiveReadActivity read = openLesson();
        speak(read, 0, "Hello, I am a little cat.");
        read.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("1", ((TextView) exit.findViewById(R.id.counts)).getText().toString());
        exit.findViewById(R.id.continuestudy).performClick();
        // Continuing moves on to the second line, index 1.
        assertEquals(1, read.currentIndex);
        read.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        assertTrue(read.isFinishing());
        // Leaving stores the current index as lesson 501-1's last play position in the lesson
        // cache.
        assertEquals(1, LessonCacheManager.getInstance().loadLessonDetail(501, "501-1").lastPlayCaptionPosition);
    }
}
