/*
 * Robolectric tests of the listening screens: the library, sheet details, the song player with its
 * captions, downloads, the radio tab, search and its history, play history and the listen mode
 * screen. Before each test MediaHost is installed. After it, the MooerService instance reached
 * through getInstance is destroyed if one was started, so playback from one test does not reach
 * the next. openDetail and playSheet start the service and open a sheet by id, and next builds
 * whichever activity another one started. Tests that play pause the Choreographer and then poll
 * through withFrames, which moves the main looper's clock 5 ms on each turn. Checks read the
 * service's current song and index alongside the views.
 */
package com.branelia.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.MediaHost;
import com.branelia.R;
import com.branelia.hd.MainActivity;
import com.branelia.service.MooerService;
import com.branelia.widget.HDPullHorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

public class LibraryTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        MediaHost.install();
    }

    @After
    public void tearDown() throws Exception {
        try {
            // getInstance throws MooerServiceException when no service was started, and the catch
            // treats that as nothing to clean up.
            MooerService.getInstance().onDestroy();
        } catch (com.branelia.service.MooerServiceException notStarted) {
            // The test used no player.
        }
    }

    @Test
    public void newUserPlaysASheetFromTheLibraryAndStopsItAtHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.startServices();
        // Starting the services must produce a current user before the home screen is used.
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUser() != null));
        main.findViewById(R.id.listenmodebtn).performClick();
        MooreHomeActivity home = next(main, MooreHomeActivity.class);
        home.findViewById(R.id.library_btn).performClick();
        View row = firstRow(home, R.id.moorelibrary_hplv);
        assertEquals("Animal Songs-Sing along with the farm", text(row, R.id.library_content_1));
        row.findViewById(R.id.library_gif_1).performClick();
        MooreLibraryDetailActivity detail = next(home, MooreLibraryDetailActivity.class);
        // Three songs means the sheet's details have loaded.
        assertTrue(AppHost.waitFor(() -> detail.songs.size() == 3));
        assertEquals("Animal Songs", detail.titleText.getText().toString());
        // The player's cover spins without end; Robolectric would run that animation by moving
        // the clock on, so from here on frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true);
        detail.findViewById(R.id.play_all_txt).performClick();
        MooreSongPlayActivity player = next(detail, MooreSongPlayActivity.class);
        assertTrue(AppHost.waitFor(() -> service().isPlaying()));
        assertEquals("Old MacDonald", text(player, R.id.title));
        // The first song lasts 3 s; then the next one plays and the mini player shows it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        assertEquals(1, MooerService.getInstance().getCurrentIndex());
        assertEquals("Twinkle Star", text(player, R.id.title));
        player.finish();
        assertEquals("Twinkle Star", text(detail, R.id.music_name2));
        // With playback running, the home listen button shows the pause drawable.
        assertEquals(R.drawable.main_listenmode_pause_selector, shadowOf(((ImageView) main.findViewById(R.id.listenmodebtn)).getDrawable()).getCreatedFromResId());
        // A tap on the button while playing must stop playback, start no activity and restore the
        // normal icon.
        main.findViewById(R.id.listenmodebtn).performClick();
        assertFalse(MooerService.getInstance().isPlaying());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);
        assertEquals(R.drawable.hd_mainmenu_listenmode_selector, shadowOf(((ImageView) main.findViewById(R.id.listenmodebtn)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void collectingASheetListsItOnTheMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.startServices();
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUser() != null));
        main.findViewById(R.id.listenmodebtn).performClick();
        MooreHomeActivity home = next(main, MooreHomeActivity.class);
        // With no collections, the empty layout shows on the home screen.
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.not_collect_layout) != null
                && home.findViewById(R.id.not_collect_layout).getVisibility() == View.VISIBLE));
        // The detail screen is opened on its own, so home must pick up the collection while it is
        // already open.
        MooreLibraryDetailActivity detail = openDetail("13");
        detail.findViewById(R.id.collect).performClick();
        assertTrue(AppHost.waitFor(() -> detail.collected));
        View row = firstRow(home, R.id.moorecollect_hplv);
        assertEquals("Counting Songs", text(row, R.id.moore_name));
        // Once a sheet is collected, the empty layout is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.not_collect_layout).getVisibility());
    }

    @Test
    public void captionsFollowThePlayPositionAndATappedCaptionSeeksToItsStart() {
        MooreSongPlayActivity player = playSheet("11");
        com.branelia.fragment.MooreSongCaptionsFragment captions = player.captionsFragment;
        // Five list rows means the captions have loaded.
        assertTrue(withFrames(() -> captions.getView() != null
                && ((android.widget.ListView) captions.getView().findViewById(R.id.listview)).getCount() == 5));
        // About 1.2 s in, the second line (from 1.0 s; the list has a spacer row first) is current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // curPos under 2000 keeps the check inside the second line's time, before a later line
        // could become current.
        assertTrue(withFrames(() -> service().getCurrentSong().curPos < 2000 && currentCaption(captions) == 2));
        // The user drags the lines up (once the list has scrolled to the line and been laid out):
        // the label shows the start of the line under it; its play button plays from there.
        // Paused, so no new line starts a scroll of its own under the finger; a scroll under way
        // needs its frames to end (a touch on a moving list only stops it).
        service().pause();
        // Twenty 16 ms frames, 320 ms in all, let a scroll that is already running finish before
        // the drag.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        android.widget.ListView list = captions.getView().findViewById(R.id.listview);
        assertTrue(withFrames(() -> !list.isLayoutRequested()));
        TextView label = captions.getView().findViewById(R.id.select_time);
        // Every event uses one time for both down time and event time.
        long t = android.os.SystemClock.uptimeMillis();
        // Goes down at y 200, then makes eight moves of 10 px up to y 120 with a frame after each,
        // then lifts at 120: an 80 px upward drag.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 50, 200, 0));
        for (int y = 190; y >= 120; y -= 10) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 50, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 50, 120, 0));
        assertEquals(View.VISIBLE, label.getVisibility());
        // The label's tag holds the start in ms of the line under it.
        int start = (Integer) label.getTag();
        captions.getView().findViewById(R.id.caption_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Playing from the label must seek to exactly that start.
        assertEquals(start, service().getCurrentSong().curPos);
        assertEquals(View.GONE, label.getVisibility());
    }

    /**
     * Reads the fragment's private currentIndex by reflection, so a rename of that field fails
     * here as an AssertionError.
     */
    private static int currentCaption(com.branelia.fragment.MooreSongCaptionsFragment captions) {
        try {
            java.lang.reflect.Field f = captions.getClass().getDeclaredField("currentIndex");
            f.setAccessible(true);
            return f.getInt(captions);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aDownloadedSheetPlaysFromItsFilesWithoutTheServer() {
        MooreLibraryDetailActivity detail = openDetail("11");
        detail.findViewById(R.id.down_load).performClick();
        // Waits until the sheet is cached and the latest toast shows the completion text.
        assertTrue(AppHost.waitFor(() -> com.branelia.manager.MooerCacheManager.getInstance().isSheetCached("11")
                && "下载完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.moore_finish, shadowOf(((ImageView) detail.findViewById(R.id.down_load)).getDrawable()).getCreatedFromResId());
        // With the server stopped, playback can only come from the downloaded files.
        server.stop();
        ShadowChoreographer.setPaused(true);
        detail.findViewById(R.id.play_all_txt).performClick();
        MooreSongPlayActivity player = next(detail, MooreSongPlayActivity.class);
        assertTrue(prepared());
        // The duration of 3000 ms comes from the downloaded file.
        assertEquals(3000, service().getCurrentSong().durationMs);
        assertTrue(service().isPlaying());
        // The captions kept with the download show too.
        assertTrue(withFrames(() -> player.captionsFragment.getView() != null
                && ((android.widget.ListView) player.captionsFragment.getView().findViewById(R.id.listview)).getCount() == 5));
    }

    @Test
    public void aSheetDownloadStartedWhileAnotherRunsFinishes() {
        MooreLibraryDetailActivity animals = openDetail("11");
        // Both detail screens stay open, so both downloads run at the same time.
        MooreLibraryDetailActivity counting = openDetail("13");
        animals.findViewById(R.id.down_load).performClick();
        counting.findViewById(R.id.down_load).performClick();
        // Only the second sheet's download is waited on, since it started while the first was
        // still running.
        assertTrue(AppHost.waitFor(() -> com.branelia.manager.MooerCacheManager.getInstance().isSheetCached("13")
                && "下载完成".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(R.drawable.moore_finish, shadowOf(((ImageView) counting.findViewById(R.id.down_load)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theRadioTabPlaysARadioAndItsSeekBarMovesByPercent() {
        MooerService.start(org.robolectric.RuntimeEnvironment.getApplication());
        AppHost.startServices();
        MooreHomeActivity home = Robolectric.buildActivity(MooreHomeActivity.class).setup().get();
        home.findViewById(R.id.radio_btn).performClick();
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.title2) != null && "Hello Song".equals(text(home, R.id.title2))));
        assertEquals("Morning Radio", text(home, R.id.title1));
        // Opening the radio tab must not start playback on its own.
        assertFalse(service().isPlaying());
        ShadowChoreographer.setPaused(true);
        home.findViewById(R.id.play).performClick();
        assertTrue(prepared());
        assertTrue(service().isPlaying());
        // The bar's value is a percent of the track: half of the 2 s track is 1 s.
        android.widget.SeekBar bar = home.findViewById(R.id.seekbar);
        // The bar is enabled only once a track is ready.
        assertTrue(withFrames(bar::isEnabled));
        bar.setProgress(50);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly, as a
        // finger lift would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(1000, service().getCurrentSong().curPos);
        home.findViewById(R.id.next).performClick();
        assertTrue(withFrames(() -> "Colors Song".equals(text(home, R.id.title2))));
        // Next moves to index 1 and its title.
        assertEquals(1, service().getCurrentIndex());
    }

    @Test
    public void aSearchWithNoSongFoundShowsTheSheetsAndATappedSheetOpens() {
        MooerService.start(org.robolectric.RuntimeEnvironment.getApplication());
        AppHost.startServices();
        MooreHomeActivity home = Robolectric.buildActivity(MooreHomeActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> home.findViewById(R.id.item_moore_search) != null));
        home.findViewById(R.id.item_moore_search).performClick();
        // The controller is kept so the screen can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<MooreSearchActivity> search =
                Robolectric.buildActivity(MooreSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        assertEquals("Star", text(firstRow(search.get(), R.id.hot_search_plv), R.id.hot_name));
        ((TextView) search.get().findViewById(R.id.seatch_edit)).setText("Songs");
        search.get().findViewById(R.id.search_btn).performClick();
        MooreSearchResultActivity result = next(search.get(), MooreSearchResultActivity.class);
        // No song title holds "Songs": the recommended songs show and the sheet tab is chosen.
        View sheetRow = firstRow(result, R.id.search_sheet_plv);
        assertEquals("Animal Songs", text(sheetRow, R.id.sheet_name));
        sheetRow.performClick();
        next(result, MooreLibraryDetailActivity.class);
        // Back on the search screen the word heads the history.
        search.pause().resume();
        assertEquals("Songs", text(search.get(), R.id.lishi_item1));
    }

    @Test
    public void aSearchWithNoSheetFoundListsTheRecommendedSheetsAndBackClosesTheResults() {
        MooreSearchActivity search = Robolectric.buildActivity(MooreSearchActivity.class).setup().get();
        ((TextView) search.findViewById(R.id.seatch_edit)).setText("zebra");
        search.findViewById(R.id.search_btn).performClick();
        MooreSearchResultActivity result = next(search, MooreSearchResultActivity.class);
        // The sheet tab is opened by hand here, unlike the search above, where that tab was
        // already chosen.
        result.findViewById(R.id.tab_sheet).performClick();
        assertEquals("Animal Songs", text(firstRow(result, R.id.search_sheet_plv), R.id.sheet_name));
        assertEquals(View.VISIBLE, result.findViewById(R.id.notresult_layout).getVisibility());
        // Back after visiting a second tab closes the results, not just that tab.
        result.onBackPressed();
        assertTrue(result.isFinishing());
    }

    @Test
    public void loadingMoreHotWordsPastTheLastPageKeepsTheWordsShown() {
        MooreSearchActivity search = Robolectric.buildActivity(MooreSearchActivity.class).setup().get();
        assertEquals("Star", text(firstRow(search, R.id.hot_search_plv), R.id.hot_name));
        // Pulling up asks for page 2, which the five hot words don't reach.
        search.loadResults(false);
        // The loading dialog is taken right after the call, while it is still the latest dialog.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppHost.waitFor(() -> !loading.isShowing()));
        // The request body carries the page as the JSON string nowpage 2.
        assertTrue(server.log.stream().anyMatch(c -> c.startsWith("getSongHotwordList_v4") && c.contains("\"nowpage\":\"2\"")));
        // Five words still show, two a row.
        assertEquals(3, search.hotAdapter.getCount());
        assertEquals("Star", text(firstRow(search, R.id.hot_search_plv), R.id.hot_name));
    }

    @Test
    public void theSearchHistoryKeepsTheNewestFourWords() {
        org.robolectric.android.controller.ActivityController<MooreSearchActivity> search =
                Robolectric.buildActivity(MooreSearchActivity.class).setup();
        // Each word is searched and the screen resumed. The history goes a; b a; a b (the repeat
        // moves to the front); c a b; d c a b; then e d c a, where b falls out as a fifth word.
        for (String word : new String[] {"a", "b", "a", "c", "d", "e"}) {
            ((TextView) search.get().findViewById(R.id.seatch_edit)).setText(word);
            search.get().findViewById(R.id.search_btn).performClick();
            search.pause().resume();
        }
        assertEquals("e d c a", text(search.get(), R.id.lishi_item1) + " " + text(search.get(), R.id.lishi_item2)
                + " " + text(search.get(), R.id.lishi_item3) + " " + text(search.get(), R.id.lishi_item4));
    }

    @Test
    public void playedSongsShowInTheHistoryAndTheMiniPlayerControlsPlayback() {
        MooreSongPlayActivity player = playSheet("11");
        // After 3300 ms the first song has ended and Twinkle Star plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3300));
        player.finish();
        // A new home screen must pick up both the last played song and the song playing now.
        MooreHomeActivity home = Robolectric.buildActivity(MooreHomeActivity.class).setup().get();
        assertTrue(withFrames(() -> "Twinkle Star".equals(text(home, R.id.lately_play_name))));
        assertEquals("Twinkle Star", text(home, R.id.music_name2));
        home.findViewById(R.id.music_next_btn).performClick();
        assertTrue(withFrames(() -> "Rain Rain".equals(text(home, R.id.music_name2))));
        home.findViewById(R.id.music_playbtn).performClick();
        assertFalse(service().isPlaying());
        // The history lists the songs newest first, two a row; a cover plays its song.
        home.findViewById(R.id.lately_play_layout).performClick();
        MooreHistoryPlayActivity history = next(home, MooreHistoryPlayActivity.class);
        assertTrue(withFrames(() -> ((ViewGroup) history.findViewById(R.id.listview)).getChildCount() > 0));
        View row = ((ViewGroup) history.findViewById(R.id.listview)).getChildAt(0);
        // Newest first: Rain Rain, played last, comes before Twinkle Star in the first row.
        assertEquals("Rain Rain Twinkle Star", text(row, R.id.song_name1) + " " + text(row, R.id.song_name2));
        row.findViewById(R.id.song_cover2).performClick();
        MooreSongPlayActivity replay = next(history, MooreSongPlayActivity.class);
        assertTrue(withFrames(() -> service().isPlaying()));
        assertEquals("Twinkle Star", text(replay, R.id.title));
    }

    @Test
    public void theListenModeScreenPlaysTheFirstGroupWhenStartedDirectly() {
        com.branelia.hd.HDListenModeActivity listen = Robolectric.buildActivity(com.branelia.hd.HDListenModeActivity.class).setup().get();
        // One service instance takes every command, as on a device.
        org.robolectric.android.controller.ServiceController<com.branelia.service.HDListenModeService> service =
                Robolectric.buildService(com.branelia.service.HDListenModeService.class).create();
        // Robolectric only records a startService call. This takes each pending intent and
        // delivers it to the one instance, then returns true so it can lead a condition.
        java.util.function.BooleanSupplier commands = () -> {
            Intent intent;
            while ((intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                service.withIntent(intent).startCommand(0, 1);
            }
            return true;
        };
        // The group's songs are shuffled; the first one is prepared, and play starts it.
        assertTrue(withFrames(() -> commands.getAsBoolean() && text(listen, R.id.current_name).length() > 0));
        assertEquals("Morning Radio", text(listen, R.id.current_type));
        // Either of the group's two songs may come first, because the group is shuffled.
        assertTrue(text(listen, R.id.current_name).matches("Hello Song|Colors Song"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        listen.findViewById(R.id.btn_play).performClick();
        // Passes on the play command the tap sent, so the button's drawable reflects playback.
        commands.getAsBoolean();
        assertEquals(R.drawable.listen_mode_pause, shadowOf(((ImageView) listen.findViewById(R.id.btn_play)).getDrawable()).getCreatedFromResId());
        service.destroy();
    }

    /**
     * Opens the sheet, pauses the Choreographer before playback starts, taps play all and waits
     * for the first song to be prepared.
     */
    private MooreSongPlayActivity playSheet(String sheetId) {
        MooreLibraryDetailActivity detail = openDetail(sheetId);
        ShadowChoreographer.setPaused(true);
        detail.findViewById(R.id.play_all_txt).performClick();
        MooreSongPlayActivity player = next(detail, MooreSongPlayActivity.class);
        assertTrue(prepared());
        return player;
    }

    /** Waits while the player prepares its source (a few ms of play time pass). */
    private static boolean prepared() {
        // A positive duration shows the source has been prepared.
        return withFrames(() -> service().getCurrentSong().durationMs > 0);
    }

    /**
     * Waits with frames running: with the Choreographer paused, a layout request holds the main
     * queue's plain messages (replies among them) until the next frame, so the clock moves 5 ms a turn.
     */
    static boolean withFrames(java.util.function.BooleanSupplier condition) {
        // Returns waitFor's result; each poll first runs 5 ms of main looper time, then checks the
        // condition.
        return AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            return condition.getAsBoolean();
        });
    }

    /**
     * Starts the player service and app services before the screen opens, then waits until the
     * sheet has loaded.
     */
    private MooreLibraryDetailActivity openDetail(String sheetId) {
        MooerService.start(org.robolectric.RuntimeEnvironment.getApplication());
        AppHost.startServices();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MooreLibraryDetailActivity.class)
                .putExtra("sheet_id", sheetId);
        MooreLibraryDetailActivity detail = Robolectric.buildActivity(MooreLibraryDetailActivity.class, intent).setup().get();
        assertTrue(AppHost.waitFor(() -> detail.sheet != null));
        return detail;
    }

    /**
     * Turns the checked exception into an AssertionError, so lambdas and assertions can call this
     * directly.
     */
    static MooerService service() {
        try {
            return MooerService.getInstance();
        } catch (com.branelia.service.MooerServiceException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Checks which activity the source started, builds it from the recorded intent, and idles the
     * main looper so work it posted at startup has run.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View firstRow(Activity activity, int listId) {
        // Waits until the pull list exists and its inner list has at least one child, then returns
        // the child at index 0.
        assertTrue(AppHost.waitFor(() -> activity.findViewById(listId) != null
                && ((HDPullHorizontalListView) activity.findViewById(listId)).getRefreshableView().getChildCount() > 0));
        return ((HDPullHorizontalListView) activity.findViewById(listId)).getRefreshableView().getChildAt(0);
    }

    /**
     * Reads a TextView's text by id within an activity; the View overload reads it within one row.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
