/*
 * Exercises the story details screen as user 102 against the test server. It covers collecting and
 * uncollecting a story as seen from the user space's collections tab, and the story video with
 * subtitles, language swap, fullscreen and menu. It also covers looping the story audio,
 * downloading and clearing the story's files, posting a comment, and buying a locked lesson with
 * or without enough coins. Each test opens the screen through StudyHost.openDetails and waits on
 * AppHost.waitFor for asynchronous server replies. buyFirstLesson and lessons reach the lesson
 * list and its unlock popup.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppHost;
import com.branelia.AppEnvironment;
import com.branelia.R;
import com.branelia.library.GoodListActivity;
import com.branelia.manager.DownloadFileManager;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.VideoCacheManager;
import com.branelia.widget.ProgressInfoDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

public class HDStoryDetailsActivityTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        StudyHost.logon(server, 102);
    }

    @Test
    public void collectingAStoryListsItInTheCollectionsTabAndUncollectingRemovesIt() {
        HDStoryDetailsActivity details = StudyHost.openDetails(501, 2);
        details.findViewById(R.id.collect_btn).performClick();
        // The collect tap is answered asynchronously; isCollect turns 1 once the server has
        // accepted it.
        assertTrue(AppHost.waitFor(() -> details.sceneModel.isCollect == 1));

        HDUserSpaceActivity space = Robolectric.buildActivity(HDUserSpaceActivity.class).setup().get();
        space.findViewById(R.id.collect).performClick();
        GridView grid = StudyHost.waitForView(space, GridView.class);
        // The collections grid is filled by its own request, so both the adapter and a count of
        // one are awaited.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(space).getNextStartedActivity();
        assertEquals(HDStoryDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // Tapping the grid item opens the details screen with the story's id as the sceneid extra.
        assertEquals(501, opened.getLongExtra("sceneid", 0));

        HDStoryDetailsActivity again = Robolectric.buildActivity(HDStoryDetailsActivity.class, opened).setup().get();
        assertTrue(AppHost.waitFor(() -> again.sceneModel != null && again.sceneModel.isCollect == 1));
        again.findViewById(R.id.collect_btn).performClick();
        assertTrue(AppHost.waitFor(() -> again.sceneModel.isCollect == 0));
        // The first user space's grid also drops to zero after uncollecting, without a new screen
        // being built.
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getCount() == 0));
        HDUserSpaceActivity later = Robolectric.buildActivity(HDUserSpaceActivity.class).setup().get();
        later.findViewById(R.id.collect).performClick();
        GridView empty = StudyHost.waitForView(later, GridView.class);
        // A fresh user space requests the collection list again, the second getCollectionList_v2
        // in the log, and its grid comes back empty.
        assertTrue(AppHost.waitFor(() -> server.log.stream().filter(l -> l.startsWith("getCollectionList_v2")).count() == 2));
        assertTrue(AppHost.waitFor(() -> empty.getAdapter() != null && empty.getAdapter().getCount() == 0));
    }

    @Test
    public void theStoryVideoPlaysWithSubtitlesFollowingTheBarAndGoesFullscreen() {
        HDStoryDetailsActivity details = StudyHost.openDetails(601, 2);
        details.findViewById(R.id.play_btn).performClick();
        VideoView video = StudyHost.waitForView(details, VideoView.class);
        StudyHost.assertPlays(server, "story601.mp4", video);
        AppHost.prepareVideo(video);
        assertTrue(video.isPlaying());
        // Dragging the progress bar to 4 moves playback to 0:04, where the caption reads "The dog
        // sleeps" in both languages.
        StudyHost.drag(details.progressBar, 4);
        TextView en = (TextView) details.findViewById(R.id.caption_en);
        TextView ch = (TextView) details.findViewById(R.id.caption_ch);
        // The player's position is polled every 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0:04", details.durationView.getText().toString());
        assertEquals("The dog sleeps", en.getText().toString().trim());
        assertEquals("小狗睡觉", ch.getText().toString());
        // English only, then fullscreen and back to the small player.
        details.findViewById(R.id.language_swap).performClick();
        // The swap leaves only the English line. The Chinese caption is made INVISIBLE, so it
        // keeps its space in the layout.
        assertEquals(View.INVISIBLE, ch.getVisibility());
        // The screen notes the small player's size a second after it opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        details.fullscreenBtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fullscreen sets the video layout's width to 1280. Back then restores the small player's
        // 320, which is why that size had to be noted a second earlier.
        assertEquals(1280, details.videoLayout.getLayoutParams().width);
        details.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(320, details.videoLayout.getLayoutParams().width);
        details.findViewById(R.id.play_btn).performClick();
        // play_btn toggles: the second tap pauses, the third plays again, and opening the menu
        // pauses playback and shows the menu layout.
        assertFalse(video.isPlaying());
        details.findViewById(R.id.play_btn).performClick();
        details.findViewById(R.id.showmenu).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, details.menuLayout.getVisibility());
    }

    @Test
    public void listeningLoopsTheStoryAudioAndGoesOnFromItsCopyOnceDownloaded() {
        String url = server.fileUrl("story501.mp3");
        String copy = DownloadFileManager.getInstance().getLocalPath(AppEnvironment.getVideosCacheDir(), url);
        // Registers a 9000 ms duration for the local copy's path so ShadowMediaPlayer can prepare
        // it once the screen switches to it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy), new ShadowMediaPlayer.MediaInfo(9000, 0));
        HDStoryDetailsActivity details = StudyHost.openDetails(501, 2);
        View listen = details.findViewById(R.id.listen_btn_bg);
        // No copy exists before the tap, so playing the copy later proves it came from the
        // download.
        assertFalse(new File(copy).exists());
        listen.performClick();
        // The URL plays at once; when its download ends, the listen goes on from the saved copy.
        assertTrue(AppHost.waitFor(() -> details.player != null && details.player.isPlaying()
                && DataSource.toDataSource(copy).equals(shadowOf(details.player).getDataSource())));
        assertTrue(details.player.isLooping());
        // A second tap on listen stops the audio.
        listen.performClick();
        assertFalse(details.player.isPlaying());
    }

    @Test
    public void downloadingTheStoryFetchesItsVideosAudioAndGrammarsAndASecondTapClearsThem() {
        HDStoryDetailsActivity details = StudyHost.openDetails(501, 2);
        details.findViewById(R.id.download_btn).performClick();
        // The download tap shows a progress dialog that stays up until the download flag is set.
        ProgressInfoDialog progress = (ProgressInfoDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertTrue(AppHost.waitFor(() -> details.sceneResponse.hdSceneInfoModel.download));
        assertFalse(progress.isShowing());
        assertEquals(details.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());
        // The story's video and audio must be saved with content, and each lesson grammar file
        // must exist in the grammar cache.
        for (String name : new String[] {"little_cat.mp4", "story501.mp3"}) {
            assertTrue(name, new File(VideoCacheManager.getInstance().getVideoFilePath(server.fileUrl(name))).length() > 0);
        }
        for (String name : new String[] {"g501_1_1.txt", "g501_1_2.txt", "g501_2_1.txt"}) {
            assertTrue(name, new File(GrammarCacheManager.getInstance().getGrammarFilePath(server.fileUrl(name))).exists());
        }
        // A second tap on a downloaded story clears its flag at once and deletes the saved video.
        details.findViewById(R.id.download_btn).performClick();
        assertFalse(details.sceneResponse.hdSceneInfoModel.download);
        assertFalse(new File(VideoCacheManager.getInstance().getVideoFilePath(server.fileUrl("little_cat.mp4"))).exists());
    }

    @Test
    public void aPostedCommentIsListedInTheCommentsPane() {
        HDStoryDetailsActivity details = StudyHost.openDetails(501, 2);
        details.findViewById(R.id.comment_btn).performClick();
        // The comments pane loads its list first, so posting waits until getScenecommentList_v2
        // has been requested.
        assertTrue(AppHost.waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("getScenecommentList_v2"))));
        View pane = details.findViewById(R.id.comment_content);
        ((EditText) pane.findViewById(R.id.comment)).setText("What a hungry cat");
        pane.findViewById(R.id.send).performClick();
        ListView comments = (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) pane.findViewById(R.id.plv)).getRefreshableView();
        // The list's header row, then the comment.
        assertTrue(AppHost.waitFor(() -> comments.getCount() == 2 && comments.getChildCount() == 2));
        View row = comments.getChildAt(1);
        assertEquals("What a hungry cat", ((TextView) row.findViewById(R.id.content)).getText().toString());
        // The poster's name is taken from stored user 102, the user logged on.
        assertEquals(server.store.userById(102).get("name").getAsString(), ((TextView) row.findViewById(R.id.name)).getText().toString());
        details.onBackPressed();
        // Back closes the comments pane by removing its fragment.
        assertTrue(AppHost.waitFor(() -> details.getSupportFragmentManager().findFragmentById(R.id.comment_content) == null));
    }

    @Test
    public void aLockedLessonBoughtWithCoinsOpens() {
        // Logs on as user 101 instead of setUp's 102, for a user with enough coins for this
        // lesson.
        StudyHost.logon(server, 101);
        HDStoryDetailsActivity details = StudyHost.openDetails(602, 1);
        PopupWindow popup = buyFirstLesson(details);
        // The popup names the lesson and its price of 10 coins before unlocking.
        assertEquals("Unlock \"The Sleepy Cat\" for 10 coins?",
                ((TextView) popup.getContentView().findViewById(R.id.recording_info)).getText().toString());
        assertTrue(AppHost.waitFor(() -> !popup.isShowing()));
        // After the purchase the lesson's price reads 0, and user 101 has 110 coins on the server.
        assertEquals(0, details.sceneResponse.hdLessonInfoModels.get(0).money);
        assertEquals(110, server.store.userById(101).get("money").getAsInt());
        // The bought lesson now opens the extractive-reading screen instead of the popup.
        lessons(details).performItemClick(null, 0, 0);
        assertEquals(HDExtractiveReadActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooFewCoinsForALessonOpenTheGoodsPageAndLeaveItLocked() {
        HDStoryDetailsActivity details = StudyHost.openDetails(602, 1);
        buyFirstLesson(details);
        // User 102 has 5 coins, fewer than the lesson's 10, so the goods page opens and neither
        // the balance nor the price changes.
        assertTrue(AppHost.waitFor(() -> shadowOf(details).peekNextStartedActivity() != null));
        assertEquals(GoodListActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, server.store.userById(102).get("money").getAsInt());
        assertEquals(10, details.sceneResponse.hdLessonInfoModels.get(0).money);
    }

    /** Taps the first lesson (priced) and the unlock button of the popup it brings up. */
    private static PopupWindow buyFirstLesson(HDStoryDetailsActivity details) {
        lessons(details).performItemClick(null, 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_unlock).performClick();
        return popup;
    }

    private static ListView lessons(HDStoryDetailsActivity details) {
        return (ListView) ((com.handmark.pulltorefresh.library.PullToRefreshListView) details.findViewById(R.id.hlv)).getRefreshableView();
    }
}
