package com.branelia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.branelia.network.api.BaseApi;
import com.branelia.stubserver.StubServer;
import com.branelia.tracking.StatParams;

import java.util.function.BooleanSupplier;

/**
 * The host's part shared by the tests and the start command: starts the server stand-in, points the
 * app's runtime server settings at it, and runs the main looper while waiting for replies.
 */
public final class AppHost {
    private AppHost() {
    }

    /**
     * Starts the server stand-in for a fresh app: the user state a former test left in memory is
     * dropped.
     */
    public static StubServer startServer() throws Exception {
        java.lang.reflect.Field params = AppParams.class.getDeclaredField("instance");
        params.setAccessible(true);
        params.set(null, null);
        // Players a former test left open (never destroyed) would still be told of this test's songs.
        java.lang.reflect.Field songs = com.branelia.core.SongSubject.class.getDeclaredField("instance");
        songs.setAccessible(true);
        songs.set(null, null);
        // An empty activity stack, as a new process starts with: the first activity on it reports
        // the launch, which a former test's activities (never destroyed) would otherwise hold back.
        java.lang.reflect.Field activities = com.branelia.util.ActivityStackManager.class.getDeclaredField("instance");
        activities.setAccessible(true);
        activities.set(null, null);
        // No launch record under way, as in a new process.
        com.branelia.tracking.StatReporter.locationBusy = false;
        // A fresh HTTP client too: connections a former test left to its stopped server would
        // otherwise hold the client's connection pool, and its requests still under way (or
        // retrying) would hand their replies to this test's app.
        java.lang.reflect.Field client = com.cyrerex.lib.http.HttpProxy.class.getDeclaredField("client");
        client.setAccessible(true);
        if (client.get(null) != null) {
            ((com.loopj.android.http.AsyncHttpClient) client.get(null)).cancelAllRequests(true);
        }
        client.set(null, null);
        StubServer server = new StubServer().start();
        AppConfig.SERVER_URL = server.baseUrl();
        BaseApi.baseUrl = server.baseUrl();
        com.branelia.network.api.GyBaseApis.SERVER_URL = server.baseUrl();
        StatParams.baseUrl = server.root() + "stats?";
        com.branelia.manager.WordMp3CacheManager.ttsUrl = server.fileUrl("tts/*.wav");
        com.branelia.wxapi.WXEntryActivity.apiUrl = server.baseUrl();
        return server;
    }

    /** Creates the services the app asked Android to start, as Android would. */
    public static void startServices() {
        android.content.Intent intent;
        while ((intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                org.robolectric.Robolectric.buildService(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Service.class), intent)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Registers a video the server serves with its length, for the platform's player: Robolectric's
     * players know a data source only by its registered media info. The app may play the URL or
     * its cached copy, so both are registered.
     */
    public static void addVideo(String url, int durationMs) {
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info =
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(durationMs, 0);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(url), info);
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                com.branelia.manager.VideoCacheManager.getInstance().getVideoFilePath(url)), info);
    }

    /**
     * The player's part for a VideoView that was given a registered source: it reports the
     * video's length and that it is prepared, as Android's player does once the file is read.
     */
    public static void prepareVideo(android.widget.VideoView view) {
        org.robolectric.shadows.ShadowVideoView video = shadowOf(view);
        org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info = org.robolectric.shadows.ShadowMediaPlayer.getMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(video.getVideoPath()));
        if (info == null) {
            throw new IllegalStateException("no media info for " + video.getVideoPath());
        }
        video.setDuration(info.duration);
        if (video.getOnPreparedListener() != null) {
            video.getOnPreparedListener().onPrepared(new android.media.MediaPlayer());
        }
    }

    /** Runs the main looper (and so the app's replies) until the condition holds; false after 15 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * The setup the app's tests share: a fresh server stand-in for each test (see startServer),
     * stopped after it. A test class's own @Before runs after this one's, its @After before.
     */
    @org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner.class)
    public abstract static class ServerTest {
        protected StubServer server;

        @org.junit.Before
        public void startServerStandIn() throws Exception {
            server = startServer();
        }

        @org.junit.After
        public void stopServerStandIn() {
            server.stop();
            // The heard text and the location a test gives the stand-ins go with the test.
            System.clearProperty("peldato.heardText");
            System.clearProperty("amap.city");
            System.clearProperty("amap.district");
        }

        /** Signs a seed user in as the app does with the user a sign-in returns. */
        protected void logon(long userId) {
            AppParams.getInstance().logon(com.cyrerex.lib.http.GsonHelper.getGson().fromJson(
                    server.store.userById(userId), com.branelia.network.model.HDUserModel.class));
        }
    }
}
