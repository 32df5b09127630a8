/*
 * Robolectric tests of the story list screen and the screens it leads to, run against a stub
 * server. openCategory edits the seeded visitor, starts the home screen, waits for sign-in and
 * three category groups, taps the wheel showing the wanted category, and builds the story list
 * from the intent that tap started. Each test then taps story cards through tapStory. It checks
 * both sides: the app's models and views, and the stub server's stored user and request log. until
 * moves the main looper clock forward on every poll, so server replies, layout and animations
 * happen inside the wait. Seed edits must come before openCategory, which builds the home screen.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.model.SceneCategoryModel;
import com.branelia.stubserver.StubServer;
import com.branelia.widget.EventRegisterDialog;
import com.branelia.widget.HorizontalListView;
import com.branelia.widget.scenewheelview.GySceneWheelView;
import com.branelia.library.GoodListActivity;
import com.branelia.library.WatchTvActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

public class StoryListTest extends AppHost.ServerTest {
    /** Home screen with a signed-in visitor holding these coins; a tap on the wheel's front category of the given title. */
    public static HDStoryListActivity openCategory(StubServer server, int coins, String title) {
        // Written to the seed before MainActivity is built, so the balance is already in place
        // when the home screen signs in.
        server.store.seed.getAsJsonObject("visitor").addProperty("money", coins);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions are needed: findWheel only matches a wheel whose categories list is
        // filled, and the wheels are filled from the category groups.
        assertTrue(until(() -> AppParams.getInstance().getCurrentUser() != null && main.categoryGroups.size() == 3));
        GySceneWheelView wheel = findWheel(main.getWindow().getDecorView(), title);
        View wheelView = wheel.findViewById(R.id.wheelview);
        // r is half the wheel's shorter side. The tap lands halfway between the centre and the top
        // of that circle; for a 400x300 view r is 150 and the tap is at (200, 75).
        float r = Math.min(wheelView.getWidth(), wheelView.getHeight()) / 2f;
        tap(wheelView, wheelView.getWidth() / 2f, wheelView.getHeight() / 2f - r / 2);
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only activities started after this tap.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HDStoryListActivity.class.getName(), next.getComponent().getClassName());
        HDStoryListActivity list = Robolectric.buildActivity(HDStoryListActivity.class, next).setup().get();
        // Waiting until there is one child per story makes child index and story index the same,
        // which tapStory and the tests rely on.
        assertTrue(until(() -> list.stories.size() > 0 && listView(list).getChildCount() == list.stories.size()));
        return list;
    }

    /**
     * Depth-first search in child order. A wheel is never searched inside; a wheel whose first
     * category has another title yields null, so the search moves on to its siblings. A wheel with
     * no categories yields null as well.
     */
    private static GySceneWheelView findWheel(View v, String title) {
        if (v instanceof GySceneWheelView) {
            java.util.List<SceneCategoryModel> categories = wheelCategories((GySceneWheelView) v);
            return !categories.isEmpty() && categories.get(0).title.equals(title) ? (GySceneWheelView) v : null;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GySceneWheelView w = findWheel(((ViewGroup) v).getChildAt(i), title);
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** As AppHost.waitFor, with the clock running so the screens lay out and animate. */
    static boolean until(java.util.function.BooleanSupplier cond) {
        return AppHost.waitFor(() -> {
            // Each poll first advances the main looper by 20 ms and runs whatever falls due, then
            // checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return cond.getAsBoolean();
        });
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<SceneCategoryModel> wheelCategories(GySceneWheelView wheel) {
        try {
            java.lang.reflect.Field f = GySceneWheelView.class.getDeclaredField("categories");
            f.setAccessible(true);
            return (java.util.List<SceneCategoryModel>) f.get(wheel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A down and an up at the same point, 50 ms apart in event time. The 400 ms idle afterwards
     * lets the click handler and anything it posts run before the caller asserts.
     */
    static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public static HorizontalListView listView(HDStoryListActivity list) {
        // The pull-to-refresh wrapper holds the real list; the cast assumes that inner view is a
        // HorizontalListView.
        return (HorizontalListView) list.storyListView.getRefreshableView();
    }

    /** Taps the story card at this position of the list. */
    public static void tapStory(HorizontalListView lv, int position) {
        // The position is a child index, so it matches a story only while every story is laid out,
        // as openCategory waits for. The tap uses the card's centre in the list's own coordinates:
        // a card at left 300 and width 200 gets x = 400.
        View card = lv.getChildAt(position);
        tap(lv, card.getLeft() + card.getWidth() / 2f, card.getTop() + card.getHeight() / 2f);
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private JsonObject serverUser() {
        // The server's record of the signed-in user, so assertions read the balance the server
        // keeps, not the app's copy.
        return server.store.userById(AppParams.getInstance().getCurrentUserId());
    }

    @Test
    public void categoryFromHomeWheelListsItsStoriesWithLocksAndPrices() {
        // 20 coins is less than the second story's price of 30.
        HDStoryListActivity list = openCategory(server, 20, "Animal Tales");
        assertEquals("Animal Tales", list.storyTitle.getText().toString());
        HorizontalListView lv = listView(list);
        assertEquals(3, lv.getChildCount());
        assertEquals("The Little Cat", text(lv.getChildAt(0), R.id.storylist_item_title));
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.storylist_item_gbnum_layout).getVisibility());
        assertEquals("30", text(lv.getChildAt(1), R.id.storylist_item_gbnum));
        assertEquals(View.VISIBLE, lv.getChildAt(2).findViewById(R.id.storylist_item_lock_layout).getVisibility());
        // A stage-locked story stays shut.
        tapStory(lv, 2);
        // Story 2 shows the lock layout, so a tap on it must start no activity. The 400 ms idle
        // inside tap gives any start time to happen.
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void buyingWithEnoughCoinsUnlocksTheStoryAndLowersTheCoins() {
        HDStoryListActivity list = openCategory(server, 100, "Animal Tales");
        tapStory(listView(list), 1);
        // The list reloads: the story count stays 3 and the bought story's price drops to 0.
        assertTrue(until(() -> list.stories.size() == 3 && list.stories.get(1).money == 0));
        // 100 coins minus the price of 30 leaves 70, both on the server and on the app's current
        // user.
        assertEquals(70, serverUser().get("money").getAsInt());
        assertEquals(70, (int) AppParams.getInstance().getCurrentUser().guaMoney);
        assertEquals(View.GONE, listView(list).getChildAt(1).findViewById(R.id.storylist_item_gbnum_layout).getVisibility());
        // Now it opens.
        tapStory(listView(list), 1);
        Intent watch = shadowOf(list).getNextStartedActivity();
        assertEquals(502, watch.getLongExtra("extra0", 0));
    }

    @Test
    public void tooFewCoinsOpensTheGoodsPageAndBuysNothing() {
        HDStoryListActivity list = openCategory(server, 20, "Animal Tales");
        // With 20 coins against a price of 30, the tap goes to the goods page instead of sending
        // buySceneById_v3.
        tapStory(listView(list), 1);
        Intent goods = shadowOf(list).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(20, serverUser().get("money").getAsInt());
        assertEquals(30, list.stories.get(1).money);
        assertFalse(server.log.toString().contains("buySceneById_v3"));
        // Back from the good list with nothing bought: the app asks for the story again, the server refuses.
        GoodListActivity page = Robolectric.buildActivity(GoodListActivity.class, goods).setup().get();
        // Two children in the coin layout mean the goods page has loaded its offers.
        assertTrue(until(() -> ((ViewGroup) page.findViewById(R.id.good_coin_layout)).getChildCount() == 2));
        page.findViewById(R.id.btn_back).performClick();
        // Hands the goods page's result code and intent to the story list, as returning from that
        // page would.
        shadowOf(list).receiveResult(goods, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        // After the return the app does ask to buy, so the request appears in the log.
        assertTrue(until(() -> server.log.toString().contains("buySceneById_v3")));
        // until's result is ignored here: it only keeps the looper running for 500 ms of wall time
        // so the server's refusal can arrive.
        long end = System.currentTimeMillis() + 500;
        until(() -> System.currentTimeMillis() > end);
        // The balance stays 20 and the card still shows the price 30.
        assertEquals(20, serverUser().get("money").getAsInt());
        assertEquals("30", text(listView(list).getChildAt(1), R.id.storylist_item_gbnum));
    }

    @Test
    public void serverRefusesAPurchaseTheBalanceNoLongerCovers() {
        HDStoryListActivity list = openCategory(server, 100, "Animal Tales");
        // The app still holds 100, so its own check passes and the purchase is sent. The server's
        // balance of 10 is below the price of 30, so it refuses.
        serverUser().addProperty("money", 10); // spent elsewhere since the app last asked
        tapStory(listView(list), 1);
        assertTrue(until(() -> server.log.toString().contains("buySceneById_v3")));
        long end = System.currentTimeMillis() + 500;
        // The result is ignored; this is a 500 ms wait with the looper running.
        until(() -> System.currentTimeMillis() > end); // the refusal's reply
        assertEquals(10, serverUser().get("money").getAsInt());
        assertEquals(30, list.stories.get(1).money);
        // The app's copy keeps the 100 it loaded, because nothing was bought.
        assertEquals(100, (int) AppParams.getInstance().getCurrentUser().guaMoney);
    }

    /** Opens Animal Tales for the visitor, who owns its stories and has these medals on them. */
    private HDStoryListActivity openAnimalTalesWithMedals(String sceneMedals) {
        JsonObject visitor = server.store.seed.getAsJsonObject("visitor");
        visitor.add("sceneMedals", JsonParser.parseString(sceneMedals));
        visitor.add("boughtScenes", JsonParser.parseString("[502, 503]"));
        HDStoryListActivity list = openCategory(server, 20, "Animal Tales");
        // The extra 200 ms lets work that the list starts after loading, such as another screen,
        // get going before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return list;
    }

    @Test
    public void aCategoryWithEveryStoryMedalledShowsTheConstellation() {
        // Medals 1, 2 and 3 across the three stories.
        HDStoryListActivity list = openAnimalTalesWithMedals("{\"501\": 1, \"502\": 2, \"503\": 3}");
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HDWinConstellationActivity.class.getName(), next.getComponent().getClassName());
        HDWinConstellationActivity win = Robolectric.buildActivity(HDWinConstellationActivity.class, next).setup().get();
        // Five seconds of looper time are enough for this screen to finish by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(win.isFinishing());
    }

    @Test
    public void aFourthMedalLeavesTheCategoryMedalUnlit() {
        // With 4 on scene 503, no screen starts, and the first category medal keeps its plain
        // picture.
        HDStoryListActivity list = openAnimalTalesWithMedals("{\"501\": 1, \"502\": 2, \"503\": 4}");
        assertNull(shadowOf(list).getNextStartedActivity());
        assertEquals(server.fileUrl("cat_fairy.png"), list.medals.get(0).getShowPic());
    }

    @Test
    public void watchingAStoryShowsItsSubtitlesInTimeWithTheVideo() {
        // Registers a 12000 ms length for this URL with Robolectric's media player, so the video
        // can be prepared and played.
        AppHost.addVideo(server.fileUrl("little_cat.mp4"), 12000);
        HDStoryListActivity list = openCategory(server, 20, "Animal Tales");
        tapStory(listView(list), 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(WatchTvActivity.class.getName(), next.getComponent().getClassName());
        WatchTvActivity watch = Robolectric.buildActivity(WatchTvActivity.class, next).setup().get();
        assertTrue(until(() -> watch.findViewById(R.id.videoview) != null));
        VideoView video = (VideoView) watch.findViewById(R.id.videoview);
        assertEquals(server.fileUrl("little_cat.mp4"), shadowOf(video).getVideoPath());
        AppHost.prepareVideo(video);
        assertTrue(video.isPlaying());
        // Subtitles on, then the user drags the progress bar to 5 s and to 9 s.
        watch.findViewById(R.id.watchfragment_swap_language).performClick();
        SeekBar bar = (SeekBar) watch.findViewById(R.id.watchfragment_progress);
        // 12000 ms in whole seconds gives the bar a maximum of 12.
        assertEquals(12, bar.getMax());
        TextView en = (TextView) watch.findViewById(R.id.caption_en);
        TextView ch = (TextView) watch.findViewById(R.id.caption_ch);
        // Dragging to 5 puts playback at the fifth second, where both caption views should show
        // that second's line.
        drag(bar, 5);
        assertTrue(until(() -> ch.getText().toString().equals("你想和我玩吗？")));
        assertEquals("Do you want to play with me?", en.getText().toString().trim());
        drag(bar, 9);
        assertTrue(until(() -> en.getText().toString().trim().equals("Let us run in the garden.")));
        // Pausing stops the video where it is.
        watch.findViewById(R.id.watchfragment_playvideo).performClick();
        assertFalse(video.isPlaying());
        // Pausing after the drag to 9 leaves playback at 9 seconds, that is 9000 ms.
        assertEquals(9000, video.getCurrentPosition());
        // The menus slide away after a while; a tap on the video brings them back, Speak included.
        View speak = watch.findViewById(R.id.watchtv_speak);
        // After six idle seconds the bottom menus are gone and Speak is disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.GONE, watch.findViewById(R.id.watchfragment_bottommenus).getVisibility());
        assertFalse(watch.findViewById(R.id.watchfragment_playvideo).isShown());
        assertFalse(speak.isEnabled());
        watch.findViewById(R.id.video).performClick();
        // 600 ms lets the menus slide back; a translationY of 0 shows Speak has come all the way
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(speak.isEnabled() && speak.getWidth() > 0 && watch.findViewById(R.id.watchtv_back).getWidth() > 0);
        assertEquals(0f, speak.getTranslationY(), 0f);
        speak.performClick();
        assertTrue(until(() -> watch.getSupportFragmentManager().findFragmentById(R.id.fragmentlayout) instanceof com.branelia.fragment.SpeakPartFragment));
    }

    /**
     * Calls the listener in the order a real drag does (start, change, stop), passing fromUser as
     * true on the change.
     */
    private static void drag(SeekBar bar, int seconds) {
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(seconds);
        l.onProgressChanged(bar, seconds, true);
        l.onStopTrackingTouch(bar);
    }

    @Test
    public void searchFromHomeShowsRecommendedStoriesThenFindsByKeyword() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(until(() -> AppParams.getInstance().getCurrentUser() != null));
        main.findViewById(R.id.search_btn).performClick();
        HDSearchActivity search = Robolectric.buildActivity(HDSearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The search screen opens with three recommended stories before anything is typed.
        assertTrue(until(() -> search.storyList.size() == 3));
        assertEquals("The Little Cat", search.storyList.get(0).title);
        // An empty keyword searches nothing.
        search.findViewById(R.id.search_btn).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
        search.searchInput.setText("dog");
        search.findViewById(R.id.search_btn).performClick();
        HDSearchResultActivity result = Robolectric.buildActivity(HDSearchResultActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(until(() -> result.storyList.size() == 1));
        assertEquals("The Brave Dog", result.storyList.get(0).title);
        assertEquals(30, result.storyList.get(0).money);
        // The count text only has to contain the digit 1, whatever words are around it.
        assertTrue(result.resultCountText.getText().toString().contains("1"));
    }

    @Test
    public void anEventCategoryAsksForTheSignUpFormAndTheServerKeepsIt() {
        logon(101);
        // Built by hand, with the same extras the category screen is started with: extra0 is 12,
        // and the two titles.
        Intent fairy = new Intent().putExtra("extra0", 12L).putExtra("extra1", "Stories").putExtra("extra2", "Fairy Tales");
        Robolectric.buildActivity(HDStoryListActivity.class, fairy).setup();
        // The sign-up form is a PopupWindow, so it is found through the application shadow, not as
        // a dialog.
        assertTrue(until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof EventRegisterDialog));
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = shown.getContentView();
        ((TextView) form.findViewById(R.id.name)).setText("Lily");
        form.findViewById(R.id.eventgirl).performClick();
        form.findViewById(R.id.eventage).performClick();
        // The age button opens a list dialog. Item index 5 is the choice that the server stores as
        // age 8.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        ((TextView) form.findViewById(R.id.phone)).setText("13800000001");
        ((TextView) form.findViewById(R.id.city)).setText("Beijing");
        form.findViewById(R.id.signin).performClick();
        // A closed popup means the form was accepted.
        assertTrue(until(() -> !shown.isShowing()));
        JsonObject entry = server.store.userById(101).getAsJsonArray("events").get(0).getAsJsonObject();
        // The event id 12 from the intent comes back from the server as e12, next to the chosen
        // age and the city.
        assertEquals("e12 8 Beijing", entry.get("eventId").getAsString() + " " + entry.get("age").getAsString() + " " + entry.get("city").getAsString());
    }
}
