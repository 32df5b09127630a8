/*
 * Plays the home screen's frog word game and redeems gift codes for user 101, whose coins start at
 * 120. MediaHost is installed before sign-in and before the activity is built. speak sets the
 * heard text as a system property, taps the mic and waits for the star result. waitLater moves the
 * main looper's clock on between polls so the game's delayed steps happen. The tests check server
 * effects through the seed's frog awards list and the user's money field.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.MediaHost;
import com.branelia.R;
import com.branelia.manager.WordMp3CacheManager;
import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home screen's frog word game (speech from the engine stand-in's heard text) and reward popup. */
public class FrogGameTest extends AppHost.ServerTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        MediaHost.install();
        logon(101);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 120 is the starting balance the tests count from: 121 after a right word, 170 after the
        // 50-coin gift.
        assertTrue(AppHost.waitFor(() -> text(R.id.user_coin).equals("120")));
    }

    @Test
    public void rightWordGivesStarsAndCoinThenBackClosesTheGame() {
        startGame();
        // The first word's sound file is already cached on the device.
        assertNotNull(WordMp3CacheManager.getInstance().getLocalPath(WordMp3CacheManager.getInstance().getUrl("apple")));
        assertNotNull(((ImageView) main.findViewById(R.id.question_pic)).getDrawable());
        speak("apple");
        assertEquals("Reward: 1 coins", text(R.id.bubble_tv));
        // The fifth star is drawn from get_star, the resource for a star won.
        assertEquals(R.drawable.get_star, shadowOf(((ImageView) main.findViewById(R.id.star5)).getDrawable()).getCreatedFromResId());
        // The award is recorded after the game's delay, so the wait moves the clock on.
        assertTrue(waitLater(() -> awards().size() == 1));
        assertEquals("fw1", awards().get(0).getAsJsonObject().get("wordid").getAsString());
        // 120 plus the one-coin reward gives 121 on the server.
        assertEquals(121, server.store.userById(101).get("money").getAsInt());
        // The next word follows the coin.
        assertFalse(main.findViewById(R.id.frog_event_mic).isEnabled());
        assertTrue(waitLater(() -> main.findViewById(R.id.frog_event_mic).isEnabled()
                && main.findViewById(R.id.bubble_layout).getVisibility() != View.VISIBLE));
        // Back closes the game fragment but not the activity, and home then shows the new 121
        // coins.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppHost.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_layout) == null
                && main.findViewById(R.id.frog_blink_btn).getVisibility() == View.VISIBLE && text(R.id.user_coin).equals("121")));
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongWordGivesNoCoinAndThreeMissesMoveOn() {
        startGame();
        // After the third miss the bubble says to try the next word.
        for (int i = 0; i < 3; i++) {
            speak("table");
        }
        assertEquals(main.getString(R.string.try_next_word), text(R.id.bubble_tv));
        assertFalse(main.findViewById(R.id.frog_event_mic).isEnabled());
        assertTrue(waitLater(() -> main.findViewById(R.id.frog_event_mic).isEnabled()));
        assertEquals(0, awards().size());
        // No addMoney_v2 request is sent, and the server balance stays at 120.
        assertFalse(server.log.toString().contains("addMoney_v2"));
        assertEquals(120, server.store.userById(101).get("money").getAsInt());
    }

    @Test
    public void validGiftCodeRaisesTheCoinsOnHome() {
        PopupWindow popup = redeem("FROG50");
        assertTrue(AppHost.waitFor(() -> ((TextView) popup.getContentView().findViewById(R.id.reward_gift)).getText()
                .toString().equals("You got 50呱币")));
        popup.getContentView().findViewById(R.id.close_btn).performClick();
        // Closing the popup refreshes home: 120 plus 50 gives 170.
        assertTrue(AppHost.waitFor(() -> text(R.id.user_coin).equals("170")));
    }

    @Test
    public void invalidGiftCodeShowsTheServersMessage() {
        PopupWindow popup = redeem("NOPE");
        // The server's refusal is shown as a toast, and the popup stays open so the code can be
        // fixed.
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("Invalid gift code")));
        assertTrue(popup.isShowing());
        assertEquals(120, server.store.userById(101).get("money").getAsInt());
    }

    /** Taps the frog, waits for the words to load, then taps go: the first word's picture is shown. */
    private void startGame() {
        main.findViewById(R.id.frog_blink_btn).performClick();
        // The start layout appears only after getWords_v2 has loaded the words.
        assertTrue(AppHost.waitFor(() -> main.findViewById(R.id.question_start_layout).isShown()));
        assertTrue(server.log.toString().contains("getWords_v2"));
        main.findViewById(R.id.question_start_go).performClick();
        assertTrue(main.findViewById(R.id.question_pic).isShown() && main.findViewById(R.id.frog_event_mic).isShown());
    }

    /** Taps the mic with the heard text set; the engine's answer comes back through the speech overlay. */
    private void speak(String heard) {
        // The heard text is set before the tap, so the recognition result is that word.
        System.setProperty("peldato.heardText", heard);
        View mic = main.findViewById(R.id.frog_event_mic);
        mic.performClick();
        // The recognizing overlay shows as soon as the mic is tapped.
        assertTrue(main.findViewById(R.id.recognize_layout).getVisibility() == View.VISIBLE);
        // The result counts as shown once the stars appear and the overlay hides.
        assertTrue(waitLater(() -> main.findViewById(R.id.starlayout).getVisibility() == View.VISIBLE
                && main.findViewById(R.id.recognize_layout).getVisibility() != View.VISIBLE));
    }

    /** Waits while the app's own delays pass. */
    private static boolean waitLater(BooleanSupplier condition) {
        return AppHost.waitFor(() -> {
            // Each poll moves the main looper's clock on 100 ms and runs what is due, so a
            // 1-second delay passes after about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private PopupWindow redeem(String code) {
        main.findViewById(R.id.rewardbtn).performClick();
        // The reward button opens a popup window, read back as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.reward_keyinput)).setText(code);
        popup.getContentView().findViewById(R.id.reward_confirm).performClick();
        return popup;
    }

    private JsonArray awards() {
        // The server records each award, for example wordid fw1, in the seed's frog awards array.
        return server.store.seed.getAsJsonObject("frog").getAsJsonArray("awards");
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
