/*
 * Follows the app's start-up paths: the launch screen handing over to home, moving an old videos
 * folder into the cache, launch statistics sent once a city is known, the visitor sign-in with the
 * server's categories, a refused sign-in, and the update popup. Each test builds its screens with
 * Robolectric and advances the paused main looper in steps inside AppHost.waitFor, so the delays
 * and timeouts the app posts there actually run. firstStartWithALocation and launchRecordSentWith
 * are meant to be used together: the first drives the start-up, then the second looks for the
 * record in the server log.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.stubserver.StubServer;
import com.branelia.widget.UpdatePopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

public class StartTest extends AppHost.ServerTest {
    @Test
    public void launchScreenGoesOnToHome() {
        HDLaunchActivity launch = Robolectric.buildActivity(HDLaunchActivity.class).setup().get();
        // The launch delay, then the server's ad shows until the skip button or its timeout.
        assertTrue(AppHost.waitFor(() -> {
            // Each poll moves the main looper on by one second and then checks for a started
            // screen, so the launch delay and the ad time pass over several polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(launch).peekNextStartedActivity() != null;
        }));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The launch screen finishes itself once it has started home.
        assertTrue(launch.isFinishing());
    }

    @Test
    public void oldVideosFolderHoldingOnlyEmptyFilesIsMovedAndHomeOpens() throws Exception {
        // A device with its SD card mounted, as the app finds it when it starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The environment is initialised again after the storage state changes, so SD_PATH and
        // CACHE_PATH reflect the mounted card.
        AppEnvironment.initEnvironment(RuntimeEnvironment.getApplication());
        File oldVideos = new File(AppEnvironment.SD_PATH, "videos");
        // The old folder holds one empty file; after start-up it must sit under CACHE_PATH/videos,
        // and the old folder must be gone.
        assertTrue(oldVideos.mkdirs() && new File(oldVideos, "lesson1.mp4").createNewFile());
        HDLaunchActivity launch = Robolectric.buildActivity(HDLaunchActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return shadowOf(launch).peekNextStartedActivity() != null;
        }));
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(AppEnvironment.CACHE_PATH, "videos/lesson1.mp4").exists());
        assertFalse(oldVideos.exists());
    }

    @Test
    public void firstStartWithALocationSendsOneLaunchRecord() {
        // The user skips the server's ad as soon as it shows. The first fix comes before the 14 s
        // timeout: the launch ("in") record carries the city (the app drops its last character).
        firstStartWithALocation(true);
        assertTrue(launchRecordSentWith("北京"));
        // The 14 s timeout, which has run by now, sends no second launch record.
        assertFalse(AppHost.waitFor(() -> server.log.stream().filter(l -> l.startsWith("stats ")
                && java.net.URLDecoder.decode(l, java.nio.charset.StandardCharsets.UTF_8).contains("#in#")).count() > 1));
    }

    @Test
    public void firstStartWithALocationWhereTheAdRunsOutStillSendsTheLaunchRecord() {
        // The ad is left to run out: the first fix comes before the visitor exists.
        firstStartWithALocation(false);
        assertTrue(launchRecordSentWith(""));
    }

    /** Starts from the launcher with a city set, goes on to home and lets the 14 s timeout pass. */
    private static void firstStartWithALocation(boolean skipAd) {
        // The city is set as a system property, which the location lookup reads; the expected
        // record text is "北京", this value minus its last character.
        System.setProperty("amap.city", "北京市");
        HDLaunchActivity launch = Robolectric.buildActivity(HDLaunchActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // With skipAd set, the skip button is clicked as soon as it becomes visible; otherwise
            // the ad runs out on its own.
            if (skipAd && launch.skipButton.getVisibility() == android.view.View.VISIBLE) {
                launch.skipButton.performClick();
            }
            return shadowOf(launch).peekNextStartedActivity() != null;
        }));
        // Home is built from the intent the launch screen started, so it sees the same extras a
        // real hand-over would give it.
        Robolectric.buildActivity(MainActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUser() != null));
        // Fifteen seconds of main-looper time carry the test past the 14 s timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    private boolean launchRecordSentWith(String text) {
        // Log lines are URL-decoded before matching, because the stats request carries the record
        // encoded; "#in#" marks a launch record.
        return AppHost.waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("stats ")
                && java.net.URLDecoder.decode(l, java.nio.charset.StandardCharsets.UTF_8).contains("#in#")
                && java.net.URLDecoder.decode(l, java.nio.charset.StandardCharsets.UTF_8).contains(text)));
    }

    @Test
    public void firstRunSignsInVisitorAndShowsTheServersCategories() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait covers three results that arrive on their own: the visitor user, the category
        // groups and the coin text.
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUser() != null
                && main.categoryGroups.size() == 3 && text(main, R.id.user_coin).length() > 0));
        // The displayed id is the showid field of the signed-in visitor's record in the store.
        String showId = server.store.userById(AppParams.getInstance().getCurrentUserId()).get("showid").getAsString();
        assertEquals("Visitor", text(main, R.id.user_name));
        assertEquals("ID:" + showId, text(main, R.id.showid));
        assertEquals("20", text(main, R.id.user_coin).toString());
        // The callback keeps at most three groups, in reverse order of the server's list.
        assertEquals("Library", main.categoryGroups.get(0).name);
        assertEquals("Animal Tales", main.categoryGroups.get(2).categories.get(0).title);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void refusedVisitorSignInShowsTheRetryDialog() {
        // A handler that throws ServerError makes the server answer the visitor sign-in with error
        // code 5, which is the refused case this test needs.
        server.register("touristMode_v2", p -> {
            throw new StubServer.ServerError(5, "Server busy");
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.notify_need_vistor_login), shadowOf(dialog).getMessage().toString());
        // A positive button is present, so the dialog gives the user a way to retry.
        assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void aNewerVersionOnTheServerShowsTheUpdatePopupWhichOpensItsDownload() {
        com.google.gson.JsonObject version = server.store.seed.getAsJsonObject("version");
        // versionCode 41 and the download URL are what the update check reads from the server;
        // updateType is set to 1 for this case.
        version.addProperty("versionCode", 41);
        version.addProperty("updateType", 1);
        version.addProperty("downloadUrl", server.fileUrl("branelia-4.1.apk"));
        version.addProperty("content", "New songs for the spring term");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The popup is polled until the latest one is an UpdatePopupWindow, since other popups
        // could show first.
        assertTrue(AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof UpdatePopupWindow));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("New songs for the spring term", ((TextView) popup.getContentView().findViewById(R.id.update_hint)).getText().toString());
        // The download button starts an ACTION_VIEW intent whose data is exactly the server's file
        // URL.
        popup.getContentView().findViewById(R.id.update_btn2).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.fileUrl("branelia-4.1.apk"), download.getDataString());
        // This update may be skipped.
        popup.getContentView().findViewById(R.id.update_btn1).performClick();
        assertFalse(popup.isShowing());
    }
}
