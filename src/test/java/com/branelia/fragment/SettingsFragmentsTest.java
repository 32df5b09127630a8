package com.branelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.hd.HDMainMenuActivity;
import com.branelia.hd.HDSettingsActivity;
import com.branelia.hd.MainActivity;
import com.branelia.network.api.LoginBindApi;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragmentsTest extends AppHost.ServerTest {
    /**
     * Runs before each test; a test that needs a different user calls logon again, as the invite
     * test does with 102.
     */
    @Before
    public void setUp() throws Exception {
        logon(101);
    }

    /**
     * Follows the real path from the main screen's settings button, so the settings activity gets
     * the same intent the app builds.
     */
    private HDSettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.settingsbtn).performClick();
        return Robolectric.buildActivity(HDSettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sentFeedbackIsListed() {
        HDSettingsActivity settings = openSettings();
        // The feedback tab opens first, with the student's earlier feedback and its reply.
        HDSettingsFeedbackFragment feedback = (HDSettingsFeedbackFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.right_content);
        // Waits for the one earlier feedback entry the server holds; it carries a reply, so its
        // reply row is visible.
        assertTrue(AppHost.waitFor(() -> feedback.adapter.getCount() == 1));
        assertEquals("Thank you, more words are coming.", feedback.adapter.getFeedbacks().get(0).reply);
        assertEquals(android.view.View.VISIBLE, replyVisibility(feedback, 0));

        feedback.feedbackEditText.setText("Please add songs about animals.");
        settings.findViewById(R.id.submit).performClick();
        // The input is cleared as soon as submit is tapped, before any reply; the new entry then
        // appears at position 0, ahead of the older one.
        assertEquals("", feedback.feedbackEditText.getText().toString());
        assertTrue(AppHost.waitFor(() -> feedback.adapter.getCount() == 2));
        assertEquals("Please add songs about animals.", feedback.adapter.getFeedbacks().get(0).comment);
        // Not yet replied: no reply shows under it.
        assertEquals(android.view.View.GONE, replyVisibility(feedback, 0));
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.complete_submit)));
    }

    /**
     * Builds the row through the adapter's getView with a fresh FrameLayout as parent, so no
     * laid-out ListView is needed, and reads its reply block's visibility.
     */
    private static int replyVisibility(HDSettingsFeedbackFragment feedback, int position) {
        return feedback.adapter.getView(position, null, new android.widget.FrameLayout(feedback.getActivity()))
                .findViewById(R.id.replylayout).getVisibility();
    }

    @Test
    public void blankFeedbackIsRefusedWithoutARequest() {
        HDSettingsActivity settings = openSettings();
        HDSettingsFeedbackFragment feedback = (HDSettingsFeedbackFragment) settings.getSupportFragmentManager()
                .findFragmentById(R.id.right_content);
        assertTrue(AppHost.waitFor(() -> feedback.adapter.getCount() == 1));
        // Three spaces count as blank: the hint toast shows and no saveStuComment_v2 line is
        // logged, so the check runs before any request is sent.
        feedback.feedbackEditText.setText("   ");
        settings.findViewById(R.id.submit).performClick();
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.input_ur_suggestion)));
        assertFalse(server.log.stream().anyMatch(c -> c.startsWith("saveStuComment_v2")));
    }

    /**
     * Replaces the pane with a fresh modify page, fills the old, new and repeated password fields,
     * and taps submit; it returns without waiting for the server.
     */
    private static HDSettingsModifyFragment showModify(HDSettingsActivity settings, String oldPwd, String newPwd, String again) {
        HDSettingsModifyFragment modify = new HDSettingsModifyFragment();
        settings.replaceFragment(modify, R.id.right_content, 0);
        // Idling the main looper runs the queued work, such as the pending fragment transaction,
        // before the page's views are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) modify.getView().findViewById(R.id.input_oldpwd)).setText(oldPwd);
        ((EditText) modify.getView().findViewById(R.id.input_newpwd)).setText(newPwd);
        ((EditText) modify.getView().findViewById(R.id.input_oldpwd_twice)).setText(again);
        modify.getView().findViewById(R.id.submit).performClick();
        return modify;
    }

    @Test
    public void changedPasswordIsTakenByTheNextPasswordLogin() {
        // Built without an intent, because the test only needs the activity as a host for the
        // modify page.
        HDSettingsActivity settings = Robolectric.buildActivity(HDSettingsActivity.class).setup().get();
        showModify(settings, "lily123", "sunflower", "sunflower");
        // Waiting for the update request to be logged means the logins below run after the
        // password has changed.
        assertTrue(AppHost.waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("updateStuPassword_v2"))));

        List<HDLoginResponse> replies = new ArrayList<>();
        HttpCallback<HDLoginResponse> collect = new HttpCallback<HDLoginResponse>() {
            @Override
            public void onSuccess(HDLoginResponse r) {
                replies.add(r);
            }

            @Override
            public void onFailed(HDLoginResponse r, Throwable e) {
                replies.add(r);
            }
        };
        // The same phone is tried with the old password and then the new one, each reply waited
        // for, so index 0 holds the old password's reply and index 1 the new one's.
        LoginBindApi.bindLogin(2, 1, "13800000001", "lily123", null, null, collect);
        assertTrue(AppHost.waitFor(() -> replies.size() == 1));
        LoginBindApi.bindLogin(2, 1, "13800000001", "sunflower", null, null, collect);
        assertTrue(AppHost.waitFor(() -> replies.size() == 2));
        assertFalse(replies.get(0).isSuccess());
        assertEquals(101L, (long) replies.get(1).user.userId);
    }

    @Test
    public void differingConfirmationShowsTheMessageAndSendsNothing() {
        HDSettingsActivity settings = Robolectric.buildActivity(HDSettingsActivity.class).setup().get();
        // The confirmation differs from the new password by one letter: the error toast shows, no
        // update request is logged, and the stored password stays lily123.
        showModify(settings, "lily123", "sunflower", "sunflowers");
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.notify_input_pwd_error)));
        assertFalse(server.log.stream().anyMatch(c -> c.startsWith("updateStuPassword_v2")));
        assertEquals("lily123", server.store.userById(101).get("password").getAsString());
    }

    /** Shows the fragment in the settings page's content pane, as the settings menu shows its pages. */
    private static <T extends android.support.v4.app.Fragment> T show(T fragment) {
        // Each call builds a fresh settings activity, so tests don't share a host.
        HDSettingsActivity settings = Robolectric.buildActivity(HDSettingsActivity.class).setup().get();
        settings.replaceFragment(fragment, R.id.right_content, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void theSignPagesOwnButtonSignsInOnceADayBesideTheAdverts() {
        SignFtagment sign = show(new SignFtagment());
        // Waits for both advert pages and the sign info before touching the button, because the
        // button's state depends on the sign info.
        assertTrue(AppHost.waitFor(() -> sign.pageViews.size() == 2 && sign.signInfo != null));
        // The button found by its id is the page's own, not a copy in an advert page.
        android.view.View button = sign.getView().findViewById(R.id.sign_btn);
        assertTrue(button.isEnabled());
        button.performClick();
        // After the click, hasSign turns nonzero and the button is disabled, so a second sign-in
        // that day isn't possible; the server then records a signDay of 1.
        assertTrue(AppHost.waitFor(() -> sign.signInfo.hasSign != 0 && !button.isEnabled()));
        assertEquals(1, server.store.userById(101).get("signDay").getAsInt());
    }

    @Test
    public void enteredInviteCodeGivesTheCoinsToBothAndTheInviterListsTheFriend() {
        HDInputInviteCodeFragment input = show(new HDInputInviteCodeFragment());
        // The invite code is the inviting friend's phone.
        input.inviteCodeInput.setText("13800000002");
        input.getView().findViewById(R.id.submit).performClick();
        // The local user's coins and the server's agree at 320, while the inviter, 102, ends with
        // 205.
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUser().guaMoney == 320));
        assertEquals(320, server.store.userById(101).get("money").getAsInt());
        assertEquals(205, server.store.userById(102).get("money").getAsInt());
        // The inviting friend's page lists the new friend.
        logon(102);
        HDInviteFriendsInfoFragment friends = show(new HDInviteFriendsInfoFragment());
        assertTrue(AppHost.waitFor(() -> "(1)".equals(friends.friendsCountText.getText().toString())));
    }

    @Test
    public void phoneIsBoundWithTheCodeSentToIt() {
        hdGetInviteCodeFragment bind = show(new hdGetInviteCodeFragment());
        bind.phoneInput.setText("13700000009");
        bind.getView().findViewById(R.id.getcode).performClick();
        // The server logs the SMS it sends; the code is the last six characters of that log line.
        assertTrue(AppHost.waitFor(() -> server.log.stream().anyMatch(l -> l.startsWith("SMS to 13700000009"))));
        String sms = server.log.stream().filter(l -> l.startsWith("SMS to 13700000009")).findFirst().get();
        bind.codeInput.setText(sms.substring(sms.length() - 6));
        bind.getView().findViewById(R.id.submit).performClick();
        assertTrue(AppHost.waitFor(() -> server.store.userById(101).get("phone").getAsString().equals("13700000009")));
    }

    /** No screen adds the first-run pickers: the test adds one to a menu screen's container. */
    private static <F extends android.support.v4.app.Fragment> F showPicker(F picker) {
        // extra0 names the picker's own class; showFragment plus executePendingTransactions then
        // gives the picker a view right away.
        HDMainMenuActivity host = Robolectric.buildActivity(HDMainMenuActivity.class,
                new Intent().putExtra("extra0", picker.getClass().getName())).setup().get();
        host.showFragment(picker);
        host.getSupportFragmentManager().executePendingTransactions();
        return picker;
    }

    @Test
    public void sexPickerStoresTheTappedSexAndLevel() {
        HDSelectSexFragment picker = showPicker(new HDSelectSexFragment());
        // Tapping boy only reveals sexLayout; tapping middle then stores the boy string and level
        // 1 in shared preferences and hides the picker.
        picker.boyView.performClick();
        assertEquals(View.VISIBLE, picker.sexLayout.getVisibility());
        picker.getView().findViewById(R.id.middle).performClick();
        assertEquals(picker.getString(R.string.boy), SharedPreferencesUtils.getString("app_user_sex", ""));
        assertEquals(1, SharedPreferencesUtils.getInt("app_user_class_level", -1));
        assertEquals(View.GONE, picker.getView().getVisibility());
    }

    @Test
    public void levelPickerSendsTheTappedLevelAndClosesOnceTheServerTookIt() {
        HDSelectLevelFragment picker = showPicker(new HDSelectLevelFragment());
        // The tapped level, 3, is stored locally at once, but the picker hides only after the
        // server's reply; the logged setStuInfo_v2 carries classid "3".
        picker.getView().findViewById(R.id.fourtofive).performClick();
        assertEquals(3, SharedPreferencesUtils.getInt("app_user_class_level", -1));
        assertTrue(AppHost.waitFor(() -> picker.getView().getVisibility() == View.GONE));
        assertTrue(server.log.stream().anyMatch(l -> l.startsWith("setStuInfo_v2 ") && l.contains("\"classid\":\"3\"")));
    }
}
