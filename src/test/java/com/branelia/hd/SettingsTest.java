/*
 * Drives the settings screen against the test server: each test starts from a resumed home screen
 * whose visitor sign-in has finished, reaches settings through the home settings button, and then
 * checks what clearing data, logging out and sharing leave behind in the cache files, the server
 * log, the current user and the started intents. openSettings relies on the home state built in
 * setUp, and confirm must come after the click that raised its dialog.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.fragment.HDSettingsShareFragment;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.SmsShareContent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SettingsTest extends AppHost.ServerTest {
    /**
     * The home screen's controller is kept, not just the activity, so tests can pause, stop,
     * restart and resume home around the settings screen.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() throws Exception {
        // setup() takes home through create, start and resume. The wait for a current user holds
        // every test until the visitor sign-in has landed, since later steps read that user's id
        // and name.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUser() != null));
    }

    /** Taps the home screen's settings button and opens what it starts, with home going to the back. */
    private HDSettingsActivity openSettings() {
        home.get().findViewById(R.id.settingsbtn).performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused and stopped before settings is built, as Android does when a new screen
        // covers it; the logout test later restarts home from this stopped state.
        home.pause().stop();
        return Robolectric.buildActivity(HDSettingsActivity.class, next).setup().get();
    }

    /** Confirms the dialog with that title (the home screen behind may show its own). */
    private static void confirm(HDSettingsActivity settings, int title) {
        // Every shown dialog is scanned because home may still have its own open. Matching the
        // title against the resource string, and checking isShowing, picks out the dialog that
        // settings raised.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && settings.getString(title).equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        // Idling the main looper runs what the positive button posted, so the assertions after
        // confirm see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clearDataEmptiesTheCaches() throws Exception {
        // A file is written into both the JSON and the video cache directories, so their absence
        // afterwards shows that the clear reached both folders.
        File json = new File(AppEnvironment.getJsonCacheDir(), "getRankList_v2_4_0");
        File video = new File(AppEnvironment.getVideosCacheDir(), "lesson1.mp4");
        Files.write(json.toPath(), new byte[]{1});
        Files.write(video.toPath(), new byte[]{1});
        HDSettingsActivity settings = openSettings();
        settings.findViewById(R.id.studyrecord).performClick();
        confirm(settings, R.string.clear_data);
        // The toast is awaited before the files are checked because the clear finishes after the
        // dialog closes.
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast(settings.getString(R.string.complete_clear))));
        assertFalse(json.exists());
        assertFalse(video.exists());
    }

    @Test
    public void logoutBringsBackTheVisitorOnHome() {
        long visitor = AppParams.getInstance().getCurrentUserId();
        // In the server data, user 101 is named Lily, as the next assertion checks on the home
        // screen.
        logon(101);
        assertEquals("Lily", ((TextView) home.get().findViewById(R.id.user_name)).getText().toString());
        HDSettingsActivity settings = openSettings();
        assertTrue(settings.logoutButton.isEnabled());
        settings.logoutButton.performClick();
        confirm(settings, R.string.logout);
        // The logout broadcast reached the screen's receiver, and the server dropped the client id.
        assertFalse(settings.logoutButton.isEnabled());
        // The log line is matched by its command prefix and by the JSON fragments for an emptied
        // client id and for the logged-out user 101.
        assertTrue(AppHost.waitFor(() -> server.log.stream().anyMatch(c -> c.startsWith("modifyStuClientid_v2")
                && c.contains("\"clientid\":\"\"") && c.contains("\"userid\":101"))));
        // After logout the current user is again the visitor whose id was read before logon.
        assertEquals(visitor, AppParams.getInstance().getCurrentUserId());

        settings.findViewById(R.id.back2homepage_btn).performClick();
        // Home is restarted and resumed, as it would be when settings closes; the name is polled
        // because the refresh is not immediate.
        home.restart().resume();
        assertTrue(AppHost.waitFor(() -> "Visitor".equals(((TextView) home.get().findViewById(R.id.user_name)).getText().toString())));
    }

    @Test
    public void shareGivesThePanelTheAppAndFallsBackToTheSystemShare() {
        HDSettingsActivity settings = openSettings();
        settings.findViewById(R.id.homework).performClick();
        // The homework button opens the share panel. Its SMS content is read from the social
        // service registered under this descriptor, and it must end with the app's download
        // address.
        SmsShareContent sms = (SmsShareContent) UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia().get(SmsShareContent.class);
        assertTrue(sms.getShareContent().endsWith("http://www.app-download.example/download.php"));

        // Outside the app's social screens the same share goes to Android's chooser.
        BaseFragmentActivity plain = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
        // commitNow attaches the share fragment at once to a plain activity. That alone is enough
        // for it to start the chooser, with no further click.
        plain.getSupportFragmentManager().beginTransaction().add(new HDSettingsShareFragment(), "share").commitNow();
        Intent chooser = shadowOf(plain).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, so the action and the text are
        // checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(sms.getShareContent(), send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
