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
        StubServer server = new StubServer().start();
        AppConfig.SERVER_URL = server.baseUrl();
        BaseApi.baseUrl = server.baseUrl();
        StatParams.baseUrl = server.root() + "stats?";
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
}
