/*
 * Robolectric tests that drive the user space, another student's user center and the profile
 * editor against the stub server that AppHost.ServerTest supplies as server. Most tests go through
 * openUserSpace, which logs on the seed user and reaches HDUserSpaceActivity the way a tap on the
 * home avatar does. They then poll with AppHost.waitFor until the server's reply shows on screen.
 * Each test checks both the views and what the stub keeps in server.store or server.log. The text,
 * listed and positionOf helpers read a TextView by id, search a view tree for shown text and find
 * an item in a ListView's adapter.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.model.HDSchoolModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.stubserver.StubServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.activity.CityListAcitity;
import com.branelia.activity.DistrictListAcitity;
import com.branelia.activity.SchoolListAcitity;
import com.branelia.fragment.HDStudyrecordFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class UserSpaceTest extends AppHost.ServerTest {
    private MainActivity main;

    /** Logs the seed user on as the login does, opens home and taps the avatar. */
    static HDUserSpaceActivity openUserSpace(StubServer server, long userId, MainActivity[] home) {
        // The stub's JSON record for the user is turned into an HDUserModel, so the app's current
        // user matches what the server holds.
        AppParams.getInstance().logon(new Gson().fromJson(server.store.userById(userId), HDUserModel.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-slot array hands the built MainActivity back to the caller, which needs it
        // later, for example to read the home header after a name change.
        home[0] = main;
        main.findViewById(R.id.user_avatar).performClick();
        // Robolectric only records a started activity, so the intent is read back, checked to
        // target HDUserSpaceActivity, and then used to build that activity with the same extras.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HDUserSpaceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HDUserSpaceActivity.class, next).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no view with that id.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void userCenterShowsStatsMedalsAndSignInAddsTheGrantedCoins() {
        MainActivity[] home = new MainActivity[1];
        HDUserSpaceActivity space = openUserSpace(server, 101, home);
        // Both conditions must hold, so the coin count and the medal label have each been filled
        // from their server replies before the exact values are checked.
        assertTrue(AppHost.waitFor(() -> text(space, R.id.guabicounts).equals("120")
                && text(space, R.id.currentmedalcounts).length() > 0));
        assertEquals("Lily", text(space, R.id.modifyname));
        assertEquals("3", text(space, R.id.goldcounts));
        assertEquals("2", text(space, R.id.silvercounts));
        // The study count is the number followed by the day string resource, so the expected value
        // is built from the same resource.
        assertEquals("12" + space.getString(R.string.day), text(space, R.id.studycounts));
        assertEquals("(2/3)", text(space, R.id.currentmedalcounts));

        space.findViewById(R.id.signin).performClick();
        // A sign-in must add the granted 10 coins: 120 becomes 130 on screen and in the store's
        // money field.
        assertTrue(AppHost.waitFor(() -> text(space, R.id.guabicounts).equals("130")));
        assertEquals(130, server.store.userById(101).get("money").getAsInt());
        assertEquals(View.VISIBLE, space.findViewById(R.id.addguabicountslayout).getVisibility());
        // After a sign-in the test expects the sign-in button to stay disabled.
        assertTrue(!space.findViewById(R.id.signin).isEnabled());
    }

    @Test
    public void tenMedalsMakeTwoWallPagesAndNextReachesTheSecond() {
        // Replaces the stub's medal list for this test only. Ten medals share two pictures, only
        // the last has stuGet 1, and gettedCounts is 1, so the label should read "(1/10)".
        server.register("getStuStageList_v2", p -> {
            com.google.gson.JsonArray medals = new com.google.gson.JsonArray();
            for (int i = 0; i < 10; i++) {
                com.google.gson.JsonObject medal = new com.google.gson.JsonObject();
                medal.addProperty("picGet", server.fileUrl("cat_books.png"));
                medal.addProperty("picNoget", server.fileUrl("cat_talk.png"));
                medal.addProperty("stuGet", i == 9 ? 1 : 0);
                medals.add(medal);
            }
            com.google.gson.JsonObject out = new com.google.gson.JsonObject();
            out.add("hdMedalModels", medals);
            out.addProperty("gettedCounts", 1);
            return out;
        });
        HDUserSpaceActivity space = openUserSpace(server, 101, new MainActivity[1]);
        assertTrue(AppHost.waitFor(() -> text(space, R.id.currentmedalcounts).equals("(1/10)")));
        View next = space.findViewById(R.id.medal_next);
        // With ten medals the wall has a second page, so next starts enabled. After one tap, pre
        // must be enabled, and next must be disabled and show the no-next drawable.
        assertTrue(next.isEnabled());
        next.performClick();
        assertTrue(space.findViewById(R.id.medal_pre).isEnabled());
        assertTrue(!next.isEnabled());
        assertEquals(R.drawable.medalwall_no_next, shadowOf(((android.widget.ImageView) next).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nameChangeIsStoredAndShowsOnTheHomeHeader() {
        MainActivity[] home = new MainActivity[1];
        HDUserSpaceActivity space = openUserSpace(server, 101, home);
        assertTrue(AppHost.waitFor(() -> text(space, R.id.guabicounts).equals("120")));
        space.modifyName.setText("Lily Rose");
        // Sending IME_ACTION_DONE commits the name the same way the keyboard's done key would.
        space.modifyName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The name is read from home[0], the MainActivity built in openUserSpace, so this checks
        // that the change reaches an activity that is already open.
        assertTrue(AppHost.waitFor(() -> "Lily Rose".equals(text(home[0], R.id.user_name))));
        assertEquals("Lily Rose", server.store.userById(101).get("name").getAsString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoBecomesTheAvatar() throws Exception {
        MainActivity[] home = new MainActivity[1];
        HDUserSpaceActivity space = openUserSpace(server, 101, home);
        space.findViewById(R.id.avatar).performClick();
        // Position 1 of the avatar dialog's list is the choice the test expects to open a content
        // picker.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(space).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = new File(space.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 300 by 200 JPEG at quality 90 into the cache directory as the file the user
            // picked.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is delivered with the recorded pick intent, so the activity gets it for the
        // request it made.
        shadowOf(space).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits until the store has a photo and it equals the current user's photo, so both the
        // upload and the local user update are done.
        assertTrue(AppHost.waitFor(() -> server.store.userById(101).has("photo")
                && server.store.userById(101).get("photo").getAsString().equals(AppParams.getInstance().getCurrentUser().photo)));
        // The first upload must be over 100 bytes, which rules out an empty body.
        assertTrue(server.uploads.values().iterator().next().length > 100);
    }

    @Test
    public void commentPostedOnAStudyRecordIsListed() {
        MainActivity[] home = new MainActivity[1];
        HDUserSpaceActivity space = openUserSpace(server, 101, home);
        space.findViewById(R.id.studyrecord).performClick();
        // tabPager is read directly to get the fragment the study record tab shows.
        Fragment records = space.tabPager.getCurrentFragment();
        assertTrue(records instanceof HDStudyrecordFragment);
        // A comment button appears only once the records have loaded into the fragment's view.
        assertTrue(AppHost.waitFor(() -> records.getView().findViewById(R.id.comment) != null));
        records.getView().findViewById(R.id.comment).performClick();
        View pane = space.findViewById(R.id.comment_content);
        // Well read! is the comment the stub already holds, so the comment pane has loaded before
        // a new one is typed.
        assertTrue(AppHost.waitFor(() -> listed(pane, "Well read!")));
        ((TextView) pane.findViewById(R.id.comment)).setText("Nice work");
        pane.findViewById(R.id.send).performClick();
        assertTrue(AppHost.waitFor(() -> listed(pane, "Nice work")));
        // The request log must hold a saveCritic_v2 line that contains 5101.
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("saveCritic_v2") && l.contains("5101")));
    }

    /** Whether a laid-out list row under the view shows the text. */
    static boolean listed(View v, String text) {
        // A TextView counts only if it shows exactly the text, has a parent, and that parent is
        // not an EditText.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.getParent() != null
                && !(v.getParent() instanceof android.widget.EditText)) {
            // The input field shares the comment id. Returning false here keeps text that has only
            // been typed, such as Nice work before send, from counting as listed.
            return v.getId() != R.id.comment;
        }
        // Otherwise the search goes depth first through each child and returns at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (listed(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void praiseRaisesTheOtherStudentsCount() {
        logon(101);
        // Opens the center for the student whose long id 102 is passed as extra0, while user 101
        // is logged on.
        HDUserCenterActivity center = Robolectric.buildActivity(HDUserCenterActivity.class,
                new Intent().putExtra("extra0", 102L)).setup().get();
        ViewGroup rows = (ViewGroup) center.findViewById(R.id.study_records);
        // Two rows means the student's record list has loaded; row 0 starts with a praise count of
        // 2.
        assertTrue(AppHost.waitFor(() -> rows.getChildCount() == 2));
        assertEquals("Tom", text(center, R.id.studentname));
        // The level icon of the student's score shows.
        assertTrue(AppHost.waitFor(() -> ((android.widget.ImageView) center.findViewById(R.id.lvlimg)).getDrawable() != null));
        TextView count = (TextView) rows.getChildAt(0).findViewById(R.id.support_tv);
        assertEquals("2", count.getText().toString());
        count.performClick();
        // A praise must raise row 0's count from 2 to 3.
        assertTrue(AppHost.waitFor(() -> count.getText().toString().equals("3")));
        // A second praise is refused on the spot; the server keeps the new count.
        count.performClick();
        // One savePraise_v2 line in the log shows the second tap sent no request.
        assertEquals(1, server.log.stream().filter(l -> l.startsWith("savePraise_v2")).count());
        // A fresh activity reloads from the server, so seeing 3 again proves the stub stored the
        // praise and not just the view.
        HDUserCenterActivity again = Robolectric.buildActivity(HDUserCenterActivity.class,
                new Intent().putExtra("extra0", 102L)).setup().get();
        ViewGroup rows2 = (ViewGroup) again.findViewById(R.id.study_records);
        assertTrue(AppHost.waitFor(() -> rows2.getChildCount() == 2));
        assertEquals("3", ((TextView) rows2.getChildAt(0).findViewById(R.id.support_tv)).getText().toString());
    }

    @Test
    public void failedRecordListShowsNoneOfMyOwnRecordsOnAnotherStudentsPage() {
        MainActivity[] home = new MainActivity[1];
        HDUserSpaceActivity space = openUserSpace(server, 101, home);
        // The user's own records are loaded first, so the check below covers rows left from an
        // earlier list.
        space.findViewById(R.id.studyrecord).performClick();
        Fragment records = space.tabPager.getCurrentFragment();
        assertTrue(AppHost.waitFor(() -> records.getView().findViewById(R.id.comment) != null));
        // The server then fails every record list with a 500.
        server.register("getLessonRecordList_v2", p -> {
            throw new IllegalStateException("records unavailable");
        });
        HDUserCenterActivity tom = Robolectric.buildActivity(HDUserCenterActivity.class,
                new Intent().putExtra("extra0", 102L)).setup().get();
        // Waiting for the latest dialog to close shows the loading dialog is dismissed even though
        // the request failed.
        assertTrue(AppHost.waitFor(() -> "Tom".equals(text(tom, R.id.studentname))
                && !ShadowDialog.getLatestDialog().isShowing()));
        // No rows may show on Tom's page, so none of user 101's records carry over.
        assertEquals(0, ((ViewGroup) tom.findViewById(R.id.study_records)).getChildCount());
    }

    @Test
    public void cityPickerShowsMyLocationAndReturnsProvinceCityAndDistrictThenSchools() {
        // The two system properties hold the city and district that the first row of the city list
        // is expected to show joined together.
        System.setProperty("amap.city", "北京市");
        System.setProperty("amap.district", "海淀区");
        logon(101);
        HDModifyUserInfoActivity editor = Robolectric.buildActivity(HDModifyUserInfoActivity.class).setup().get();
        editor.findViewById(R.id.address_layout).performClick();
        ShadowActivity.IntentForResult toCity = shadowOf(editor).getNextStartedActivityForResult();
        CityListAcitity cities = Robolectric.buildActivity(CityListAcitity.class, toCity.intent).setup().get();
        // Waits until the adapter holds an item for the city name, which means the city list has
        // loaded.
        assertTrue(AppHost.waitFor(() -> positionOf(cities.findViewById(R.id.area_list), "北京") >= 0));
        ListView cityList = cities.findViewById(R.id.area_list);
        // The location's first fix comes a few seconds after the request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("北京市海淀区", ((TextView) cityList.getChildAt(0).findViewById(R.id.city_name)).getText().toString());
        // The item is clicked by its adapter position, so no row view is needed.
        cityList.performItemClick(null, positionOf(cityList, "北京"), 0);
        ShadowActivity.IntentForResult toDistrict = shadowOf(cities).getNextStartedActivityForResult();
        DistrictListAcitity districts = Robolectric.buildActivity(DistrictListAcitity.class, toDistrict.intent).setup().get();
        ListView districtList = districts.findViewById(R.id.area_list);
        districtList.performItemClick(null, positionOf(districtList, "海淀区"), 0);
        // The district screen's result carries the city in extra0 and the district in extra2.
        Intent picked = shadowOf(districts).getResultIntent();
        assertEquals("北京", picked.getStringExtra("extra0"));
        assertEquals("海淀区", picked.getStringExtra("extra2"));
        // The cities screen gets the district result and is expected to finish and pass a result
        // of its own on to the editor.
        shadowOf(cities).receiveResult(toDistrict.intent, Activity.RESULT_OK, picked);
        assertTrue(cities.isFinishing());
        shadowOf(editor).receiveResult(toCity.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        // The editor shows the city and district run together as the address.
        assertEquals("北京海淀区", text(editor, R.id.address));

        editor.findViewById(R.id.school_layout).performClick();
        ShadowActivity.IntentForResult toSchool = shadowOf(editor).getNextStartedActivityForResult();
        SchoolListAcitity schools = Robolectric.buildActivity(SchoolListAcitity.class, toSchool.intent).setup().get();
        ListView schoolList = schools.findViewById(R.id.area_list);
        // Two schools are expected for the chosen district; position 1 must be the named school
        // returned as a serializable HDSchoolModel in extra0.
        assertTrue(AppHost.waitFor(() -> schoolList.getAdapter().getCount() == 2));
        schoolList.performItemClick(null, 1, 1);
        assertEquals("Haidian No.1 Primary", ((HDSchoolModel) shadowOf(schools).getResultIntent().getSerializableExtra("extra0")).name);
    }

    @Test
    public void profileWithAPickedClassIsSaved() {
        // Logs on the seed user the same way openUserSpace does, but opens the editor directly.
        AppParams.getInstance().logon(new Gson().fromJson(server.store.userById(101), HDUserModel.class));
        HDModifyUserInfoActivity editor = Robolectric.buildActivity(HDModifyUserInfoActivity.class).setup().get();
        editor.findViewById(R.id.class_layout).performClick();
        android.app.Dialog[] picker = new android.app.Dialog[1];
        // Polls the shown dialogs for one that is showing and has an OK button. The lambda stores
        // it in picker[0], because a lambda cannot assign a local variable.
        assertTrue(AppHost.waitFor(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && (picker[0] = d).findViewById(R.id.wheelview_ok) != null)));
        // The school's classes, the last listed first.
        picker[0].findViewById(R.id.wheelview_ok).performClick();
        ((TextView) editor.findViewById(R.id.sign)).setText("I like stories");
        // Submit saves the chosen class and the typed sign.
        editor.findViewById(R.id.submit).performClick();
        // The sign field appears in the store only after the save request has been handled.
        assertTrue(AppHost.waitFor(() -> server.store.userById(101).has("sign")));
        assertEquals("I like stories", server.store.userById(101).get("sign").getAsString());
        // Class 4002 comes from the wheel's default choice.
        assertEquals("4002", server.store.userById(101).get("classid").getAsString());
        // The test sets no birthday, yet the store must hold this value after the save.
        assertEquals("20160305", server.store.userById(101).get("birthday").getAsString());
    }

    /**
     * Scans the list's adapter in order and returns the first index whose item's toString or
     * CityItem name equals the name. It returns -1 if there is no adapter or no match, for example
     * when the list has not loaded yet.
     */
    static int positionOf(View list, String name) {
        android.widget.Adapter a = ((ListView) list).getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item != null && (name.equals(item.toString()) || (item instanceof com.branelia.item.CityItem
                    && name.equals(((com.branelia.item.CityItem) item).name)))) {
                return i;
            }
        }
        return -1;
    }
}
