/*
 * Plays a PK between user 101 and classmate 102 under Robolectric against the test server. startPk
 * walks from the classmate's center through the study records to the PK button of the "The Grapes"
 * record and builds the PK screen. openPk waits for it to load and registers a 1500 ms duration
 * for each downloaded classmate recording. speakLine plays the current line to its end, sets the
 * heard text and taps speak until the line is scored. The tests check a lost PK with its saved
 * record and result popup, a tie on one line, and a PK closed because of a missing grammar file.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppEnvironment;
import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.manager.VideoCacheManager;
import com.branelia.network.model.HDCaptionModel;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

public class PkTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        logon(101);
    }

    /** Another student's center → all study records → the record's PK button, once the PK is loaded. */
    private HDPKActivity openPk() {
        HDPKActivity activity = startPk();
        // The caption pager's adapter being set is taken as the PK having loaded.
        assertTrue(AppHost.waitFor(() -> ((android.support.v4.view.ViewPager) activity.findViewById(R.id.captionpagermine)).getAdapter() != null));
        for (com.branelia.network.model.HDVoiceModel v : activity.voiceModels) {
            // Each classmate recording plays from its AMR file in the videos cache, and
            // ShadowMediaPlayer cannot prepare a source without registered media info.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppEnvironment.getVideosCacheDir()
                    + VideoCacheManager.getInstance().getAmrFileName(v.filePath)), new ShadowMediaPlayer.MediaInfo(1500, 0));
        }
        return activity;
    }

    /** The PK screen as the record's PK button starts it, still loading. */
    private HDPKActivity startPk() {
        HDUserCenterActivity center = Robolectric.buildActivity(HDUserCenterActivity.class,
                new Intent().putExtra("extra0", 102L)).setup().get();
        assertTrue(AppHost.waitFor(() -> ((ViewGroup) center.findViewById(R.id.study_records)).getChildCount() > 0));
        center.findViewById(R.id.more_study_records).performClick();
        HDStudyRecordsActivity records = Robolectric.buildActivity(HDStudyRecordsActivity.class,
                shadowOf(center).getNextStartedActivity()).setup().get();
        // A one-element array lets the waiting lambda keep the found button, since a lambda cannot
        // assign a local variable.
        View[] pk = new View[1];
        assertTrue(AppHost.waitFor(() -> (pk[0] = find(records.getWindow().getDecorView(), "The Grapes")) != null));
        pk[0].performClick();
        Intent intent = shadowOf(records).getNextStartedActivity();
        return Robolectric.buildActivity(HDPKActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search of the view tree for the first VideoView, or null when there is none.
     */
    private static VideoView findVideo(View v) {
        if (v instanceof VideoView) {
            return (VideoView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            VideoView found = findVideo(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The PK button of the study-record row whose title holds the text. */
    private static View find(View v, String title) {
        // On the title view holding the text, the PK button is looked up through the title's
        // parent among its siblings; otherwise children are searched depth-first.
        if (v.getId() == R.id.title && v instanceof TextView && ((TextView) v).getText().toString().contains(title)) {
            return ((View) v.getParent()).findViewById(R.id.homework);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Plays the current line to its end, then speaks it to the engine. */
    private static void speakLine(HDPKActivity pk, String heard) {
        VideoView video = findVideo(pk.getWindow().getDecorView());
        assertTrue(AppHost.waitFor(video::isPlaying));
        // Robolectric's video does not advance by itself: the player reaches the end of the line.
        video.seekTo(pk.captions.get(pk.currentIndex).endTime + 10);
        idle(200);
        // The speak button is enabled once the line has played through.
        assertTrue(pk.speakBtn.isEnabled());
        System.setProperty("peldato.heardText", heard);
        pk.speakBtn.performClick();
        idle(400);
        HDCaptionModel line = pk.captions.get(pk.currentIndex);
        // A speakLevel above zero marks the line as scored.
        assertTrue(AppHost.waitFor(() -> line.speakLevel > 0));
    }

    @Test
    public void pkComparesTheLinesWithTheClassmatesAndShowsTheWinnerInThePopup() {
        HDPKActivity pk = openPk();
        // The classmate's line is played from the downloaded file.
        String voice = AppEnvironment.getVideosCacheDir() + VideoCacheManager.getInstance().getAmrFileName(pk.voiceModels.get(0).filePath);
        assertTrue(new File(voice).length() > 0);
        speakLine(pk, "I want those grapes");
        // 1.0 against the classmate's stored 0.8: this line is won.
        assertEquals(1f, pk.captions.get(0).speakAverWordScore, 0f);
        // The won line shows its result icon on the left.
        assertEquals(View.VISIBLE, pk.findViewById(R.id.resultleft).getVisibility());
        idle(3000);
        pk.findViewById(R.id.listenothers).performClick();
        // Listening sets idle to true while the classmate's recording and then the line's clip
        // play.
        assertTrue(pk.idle);
        // 1600 ms outlasts the 1500 ms registered for the recording, so the line's clip is playing
        // by now.
        idle(1600);
        // The classmate's recording is followed by the line's own clip.
        VideoView video = findVideo(pk.getWindow().getDecorView());
        assertTrue(video.isPlaying());
        video.seekTo(pk.captions.get(0).endTime + 10);
        idle(200);
        // Reaching the line's end clears idle.
        assertTrue(!pk.idle);
        assertTrue(!pk.getString(R.string.voice_play_error).equals(ShadowToast.getTextOfLatestToast()));

        // The right caption tap moves on to the second line.
        pk.findViewById(R.id.right_caption).performClick();
        speakLine(pk, "They are very high");
        float line2 = pk.captions.get(1).speakAverWordScore;
        // Below the classmate's 0.9, and the sum 1 + line2 below their 1.7: the PK is lost.
        assertTrue(line2 < 0.7f);
        assertEquals(View.VISIBLE, pk.findViewById(R.id.resultright).getVisibility());
        // resultType 3 is the lost outcome, and the same value is saved as the record's result.
        assertEquals(3, pk.resultType);
        assertTrue(AppHost.waitFor(() -> server.store.seed.getAsJsonObject("pk").getAsJsonArray("pkRecords").size() == 1));
        JsonObject saved = server.store.seed.getAsJsonObject("pk").getAsJsonArray("pkRecords").get(0).getAsJsonObject();
        assertEquals(3, saved.get("result").getAsInt());
        assertEquals(101, saved.get("userid").getAsInt());
        // The opponent's saved score is the classmate's two line scores added: 0.8 + 0.9 = 1.7.
        assertEquals(1.7f, saved.get("opponentscore").getAsFloat(), 0.001f);

        idle(4000);
        // Back brings up the result popup with both names, and the crown shows on the classmate's
        // side.
        pk.backBtn.performClick();
        idle(600);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View result = popup.getContentView();
        assertEquals("Lily", ((TextView) result.findViewById(R.id.myname)).getText().toString());
        assertEquals("Tom", ((TextView) result.findViewById(R.id.othersname)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.othercrown).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.crown).getVisibility());
    }

    @Test
    public void aLineScoredEqualToTheClassmatesShowsTheTieIconOnBothSides() {
        // The classmate said the first line perfectly too.
        server.store.seed.getAsJsonObject("pk").getAsJsonArray("studyVoices").get(0).getAsJsonObject()
                .getAsJsonArray("lines").get(0).getAsJsonObject().addProperty("score", 1.0);
        HDPKActivity pk = openPk();
        speakLine(pk, "I want those grapes");
        assertEquals(1f, pk.captions.get(0).speakAverWordScore, 0f);
        for (int id : new int[] {R.id.resultleft, R.id.resultright}) {
            ImageView icon = pk.findViewById(id);
            assertEquals(View.VISIBLE, icon.getVisibility());
            assertEquals(R.drawable.equal, shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aLineWhoseGrammarFileTheServerLacksReportsTheLoadErrorAndClosesThePk() {
        // The lesson's first line is a line to speak too, but the server has no grammar file for it.
        JsonObject first = server.store.seed.getAsJsonObject("speak").getAsJsonArray("scenes").get(0).getAsJsonObject()
                .getAsJsonArray("lessons").get(0).getAsJsonObject().getAsJsonArray("captions").get(0).getAsJsonObject();
        // followStatus 1 and a gramUrl the server cannot serve make the first line need a grammar
        // file that fails to load.
        first.addProperty("followStatus", 1);
        first.addProperty("gramUrl", server.fileUrl("grams/1101-1-0.gram"));
        HDPKActivity pk = startPk();
        // Either outcome ends the wait, so the asserts below can tell a closed screen from a
        // loaded one.
        assertTrue(AppHost.waitFor(() -> pk.isFinishing()
                || ((android.support.v4.view.ViewPager) pk.findViewById(R.id.captionpagermine)).getAdapter() != null));
        assertEquals(pk.getString(R.string.notify_load_lesson_error), ShadowToast.getTextOfLatestToast());
        assertTrue(pk.isFinishing());
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
