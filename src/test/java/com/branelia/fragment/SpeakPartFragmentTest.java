/*
 * Drives a lesson's speak part in WatchTvActivity: it opens the story, switches to the speak tab
 * and taps the first lesson. Each line is then spoken by setting the system property
 * peldato.heardText before tapping the line's mic. Results are checked on the caption models
 * (stars, word colours, coins), in LessonCacheManager's word counts, and in the server store's
 * coins and best score for lesson "1101-1". speakWholeLesson speaks a whole lesson; with the
 * network down it points BaseApi.baseUrl at a down/ path, so the offline test can check that
 * uploads wait in UploadTaskDbManager until resumeUpload runs.
 */
package com.branelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.db.UploadTaskDbManager;
import com.branelia.hd.HDStoryListActivity;
import com.branelia.hd.StoryListTest;
import com.branelia.network.api.BaseApi;
import com.branelia.library.WatchTvActivity;
import com.branelia.manager.LessonCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.upload.UploadTaskManager;
import com.branelia.util.SpeakScoreUtil;
import com.cyrerex.lib.http.GsonHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class SpeakPartFragmentTest extends AppHost.ServerTest {
    /**
     * Set by openFirstLesson, which every test calls before using either field.
     */
    private WatchTvActivity activity;
    private SpeakPartFragment speak;
    /** The second speak line's score, as the engine's words gave it. */
    private float line2;

    @Before
    public void setUp() throws Exception {
        // Makes user 101 current straight from the store's JSON, without a login request.
        AppParams.getInstance().setCurrentUser(
                GsonHelper.getGson().fromJson(server.store.userById(101), HDUserModel.class));
        // A fresh app's upload queue (its store is this app's database), resumed as the home screen
        // does at its start.
        java.lang.reflect.Field queue = UploadTaskManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
        UploadTaskManager.getInstance().resumeUpload();
    }

    private void openFirstLesson() {
        // extra0 and extra1 match the "1101-1" lesson id that score() looks up.
        openFirstLesson(new Intent().putExtra("extra0", 1101L).putExtra("extra1", 1).putExtra("extra4", "The Fox and the Grapes"));
    }

    /** Story → speak tab → the first lesson, as the user picks them. */
    private void openFirstLesson(Intent intent) {
        activity = Robolectric.buildActivity(WatchTvActivity.class, intent).setup().get();
        // Each step of story, speak tab and lesson list appears asynchronously, so the test waits
        // for the right fragment before the next tap.
        assertTrue(AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentlayout) != null));
        activity.findViewById(R.id.watchtv_speak).performClick();
        assertTrue(AppHost.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragmentlayout) instanceof SpeakPartFragment));
        speak = (SpeakPartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentlayout);
        assertTrue(AppHost.waitFor(() -> speak.getChildFragmentManager().findFragmentById(R.id.fragment_layout) instanceof LessonListFragment));
        LessonListFragment list = (LessonListFragment) speak.getChildFragmentManager().findFragmentById(R.id.fragment_layout);
        idle(500);
        // A real touch sequence on the list's first row, rather than performItemClick, so the
        // list's own click handling picks the lesson.
        tap((ViewGroup) list.getView().findViewById(R.id.listview), 0);
        // Four rows: the listen line at 0, speak lines at 1 and 2, and the end row last, which
        // speakWholeLesson taps.
        assertTrue(AppHost.waitFor(() -> speak.captionAdapter.getCount() == 4));
        idle(500);
    }

    /** Selects the line in the gallery, taps its mic, and lets the engine hear the text. */
    private HDCaptionModel speakLine(int position, String heard) {
        // The property must be set before the mic is tapped, because it supplies the text heard
        // for that recording.
        System.setProperty("peldato.heardText", heard);
        speak.lessonGallery.setSelection(position);
        idle(100);
        View row = speak.lessonGallery.getSelectedView();
        row.findViewById(R.id.caption_record).performClick();
        idle(400);
        HDCaptionModel caption = speak.curLesson.hdCaptionModels.get(position);
        // speakLevel stays -1 until a line is scored (see the empty-recognition test), so a
        // positive value means scoring has finished.
        assertTrue(AppHost.waitFor(() -> caption.speakLevel > 0));
        return caption;
    }

    @Test
    public void speakingAMatchingLineGivesGreenWordsTopStarsAndACoin() {
        openFirstLesson();
        HDCaptionModel line = speakLine(1, "I want those grapes");
        assertEquals(5, line.speakLevel);
        assertEquals(4, line.wordScores.size());
        for (HDCaptionModel.WordScore w : line.wordScores) {
            assertEquals(HDCaptionModel.ScoreColor.GREEN, w.level);
        }
        assertEquals(View.VISIBLE, speak.lessonGallery.getSelectedView().findViewById(R.id.caption_star5).getVisibility());
        // The line's coin reaches the server through the upload queue.
        assertEquals(2, line.showCoinNum);
        // 122 is user 101's 120 (the offline test's starting sum) plus the line's 2 coins, reached
        // through the upload queue.
        assertTrue(AppHost.waitFor(() -> server.store.userById(101).get("money").getAsInt() == 122));
    }

    @Test
    public void speakingALineOnceCountsEachOfItsWordsOnce() {
        openFirstLesson();
        speakLine(1, "I want those grapes");
        // Keeps the last word stat matching "grapes" case-insensitively; its three colour counts
        // must sum to 1 after one recording.
        LessonCacheManager.WordVoiceStat grapes = null;
        for (LessonCacheManager.WordVoiceStat s : LessonCacheManager.getInstance().getCurLessonDetail().wordVoiceStats) {
            if (s.word.equalsIgnoreCase("grapes")) {
                grapes = s;
            }
        }
        assertTrue(grapes != null);
        assertEquals(1, grapes.greenNum + grapes.yellowNum + grapes.redNum);
    }

    @Test
    public void speakingAMismatchingLineGivesRedWordsAndOneStarWithoutCoin() {
        openFirstLesson();
        // "hello" shares no word with the line, so every word is red, only one star shows, and no
        // coin is given.
        HDCaptionModel line = speakLine(1, "hello");
        assertEquals(1, line.speakLevel);
        for (HDCaptionModel.WordScore w : line.wordScores) {
            assertEquals(HDCaptionModel.ScoreColor.RED, w.level);
        }
        assertEquals(View.GONE, speak.lessonGallery.getSelectedView().findViewById(R.id.caption_star2).getVisibility());
        assertEquals(0, line.showCoinNum);
    }

    @Test
    public void finishingALessonFromAHomeStoryShowsTheScoreAndSendsIt() {
        // A new visitor, whom the home screen signs in: Home → the Phonics category → its story.
        AppParams.getInstance().setCurrentUser(null);
        HDStoryListActivity list = StoryListTest.openCategory(server, 20, "Phonics");
        StoryListTest.tapStory(StoryListTest.listView(list), 0);
        openFirstLesson(shadowOf(list).getNextStartedActivity());
        float expected = speakWholeLesson(false);
        // Two line coins, and the bonus of the score's tier (speak.json: 10 from 7.5).
        assertTrue(AppHost.waitFor(() -> bestScore() == expected));
        // Each pair is the line's text and score joined by "|", and pairs are joined by "_"; the
        // matching line scores 1.0, and the second line scores its word average.
        assertEquals("I want those grapes|1.0_They are too high|" + line2, score().get("sentencescore").getAsString());
        // 8.2 is (1 + line2) × 5 rounded to one decimal, so line2 lies near 0.64, e.g. 1.64 × 5 =
        // 8.2.
        assertEquals(8.2f, expected, 0f);
        // The visitor starts with 20 coins, earns 2 per line for two lines, and gets the tier
        // bonus of 10, for 34.
        assertEquals(20 + 2 * 2 + 10, money());
    }

    @Test
    public void uploadsMadeOfflineStayQueuedAndAreAllSentOnResume() {
        openFirstLesson();
        // The real URL is kept so the test can restore it after speakWholeLesson switches to the
        // down path.
        String serverUrl = BaseApi.baseUrl;
        // The network is down through the lesson: both line coins (two tasks with the same data),
        // the score and a recording are kept in the stored queue, and all reach the server later.
        float expected = speakWholeLesson(true);
        UploadTaskDbManager queue = new UploadTaskDbManager(activity);
        // At least three stored tasks; the existing comment also counts a recording, so more may
        // be queued.
        assertTrue(AppHost.waitFor(() -> queue.getTaskCount() >= 3));
        // -1 means the store has no score entry for the lesson yet, so nothing reached the server
        // while the network was down.
        assertEquals(-1f, bestScore(), 0f);
        BaseApi.baseUrl = serverUrl;
        UploadTaskManager.getInstance().resumeUpload();
        assertTrue(AppHost.waitFor(() -> bestScore() == expected && queue.getTaskCount() == 0));
        // Both line coins and the bonus arrive only after resume, on top of user 101's 120.
        assertEquals(120 + 2 * 2 + 10, money());
    }

    @Test
    public void anEmptyRecognitionTakesTheErrorPath() {
        openFirstLesson();
        // An empty heard text shows the empty-recognition toast and leaves the line unscored at
        // -1.
        System.setProperty("peldato.heardText", "");
        speak.lessonGallery.setSelection(1);
        idle(100);
        speak.lessonGallery.getSelectedView().findViewById(R.id.caption_record).performClick();
        idle(400);
        assertEquals(activity.getString(R.string.recognize_error_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, speak.curLesson.hdCaptionModels.get(1).speakLevel);
    }

    /**
     * Plays the listen line, speaks both lines (the second with one word wrong), waits for their
     * uploads, and taps the end row; returns the score shown on the finish page.
     */
    private float speakWholeLesson(boolean networkDown) {
        // Robolectric's video does not advance by itself: the player reaches the end of line 0.
        VideoView video = (VideoView) findVideo(speak.videoView);
        video.seekTo(2000);
        idle(200);
        // The coins are read before speaking; with the network up they must rise by exactly 4, two
        // lines at 2 each.
        int start = money();
        if (networkDown) {
            // Every later request goes to a down/ path under the server root until the caller
            // restores baseUrl itself.
            BaseApi.baseUrl = server.root() + "down/";
        }
        speakLine(1, "I want those grapes");
        // The heard text has "very" where the line has "too", so this score is the word average
        // below 1.
        line2 = speakLine(2, "They are very high").speakAverWordScore;
        if (!networkDown) {
            assertTrue(AppHost.waitFor(() -> money() == start + 4));
        }
        // Clicking the last position (the end row) opens the finish page in fragment_layout2; the
        // wait needs both the fragment and its view.
        speak.lessonGallery.performItemClick(null, speak.captionAdapter.getCount() - 1, 0);
        assertTrue(AppHost.waitFor(() -> speak.getChildFragmentManager().findFragmentById(R.id.fragment_layout2) != null
                && speak.getChildFragmentManager().findFragmentById(R.id.fragment_layout2).getView() != null));
        // Two speak lines: 1 for the first, less for the second; the mean times 10, one decimal.
        float expected = Float.parseFloat(SpeakScoreUtil.formatScore((1f + line2) * 5, 1));
        assertTrue(line2 < 1f);
        assertEquals(expected, speak.curLesson.score, 0.001f);
        ViewGroup digits = speak.getChildFragmentManager().findFragmentById(R.id.fragment_layout2).getView()
                .findViewById(R.id.lesson_finish_score_layout);
        // One child per character of the score plus one more, e.g. "8.2" gives 4 children.
        assertEquals(String.valueOf(expected).length() + 1, digits.getChildCount());
        return expected;
    }

    /** The signed-in user's coins on the server. */
    private int money() {
        // Uses the current user's id, so after a visitor sign-in it reads the visitor's coins, not
        // 101's.
        return server.store.userById(AppParams.getInstance().getCurrentUser().userId).get("money").getAsInt();
    }

    /**
     * Scans the seeded speak scores for lessonid "1101-1" and returns null when none exists yet.
     */
    private JsonObject score() {
        for (JsonElement e : server.store.seed.getAsJsonObject("speak").getAsJsonArray("scores")) {
            if (e.getAsJsonObject().get("lessonid").getAsString().equals("1101-1")) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private float bestScore() {
        return score() == null ? -1f : score().get("score").getAsFloat();
    }

    /**
     * Depth-first search returning the first VideoView found, or null if the tree has none.
     */
    private static View findVideo(View v) {
        if (v instanceof VideoView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findVideo(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends a down and an up event 50 ms apart at the child's centre, so the list treats them as a
     * tap, then idles so the click's posted work runs.
     */
    private static void tap(ViewGroup list, int child) {
        View v = list.getChildAt(child);
        float x = v.getLeft() + v.getWidth() / 2f;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(400);
    }
}
