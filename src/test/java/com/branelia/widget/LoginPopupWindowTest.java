/*
 * Tests the login popup on the home screen through its phone-and-code login, its password login,
 * its QQ and Weibo sign-in buttons and its agreement link. Each test opens the popup from the
 * avatar, fills its fields and taps, then waits for the home screen's user name or the stub
 * server's records to change. AppHost.ServerTest supplies the shared server, whose log of handled
 * requests and store of users serve as evidence. AppParams is a singleton holding the current
 * user, so the tests check both what the screen shows and what that singleton holds.
 */
package com.branelia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.activity.WebPageActivityV;
import com.branelia.hd.MainActivity;
import com.branelia.stubserver.StubServer;
import com.branelia.thirdpart.ThirdPartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LoginPopupWindowTest extends AppHost.ServerTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // setup() runs the activity through create, start and resume, so the home screen has
        // loaded and begun its first profile request before the wait below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts from the visitor, the state with no user logged in, so this wait must
        // succeed before any popup is opened.
        assertTrue(AppHost.waitFor(() -> "Visitor".equals(text(main, R.id.user_name))));
    }

    /** The visitor taps the home avatar: the login popup. */
    private View openPopup() {
        main.findViewById(R.id.user_avatar).performClick();
        // The popup is never held as a field: the shadow application reports the most recently
        // shown PopupWindow, and the check below confirms that it is the login popup and that it
        // is on screen.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof LoginPopupWindow && popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void codeLoginLogsTheNewUserOnAndOffersToSetAPassword() {
        View popup = openPopup();
        ((TextView) popup.findViewById(R.id.inputtel)).setText("13900000009");
        popup.findViewById(R.id.getcode).performClick();
        // The button's label reading "60 s" shows that the code request was answered. By then the
        // server has logged the SMS that the next line looks up.
        assertTrue(AppHost.waitFor(() -> "60 s".equals(text(popup, R.id.getauthcode))));
        // get() throws NoSuchElementException when no SMS to this number was logged, which fails
        // the test at this point rather than at the login step.
        String sms = server.log.stream().filter(l -> l.startsWith("SMS to 13900000009")).findFirst().get();
        assertFalse(popup.findViewById(R.id.getcode).isEnabled());

        ((TextView) popup.findViewById(R.id.inputpwd)).setText(sms.substring(sms.length() - 6));
        popup.findViewById(R.id.login_btn).performClick();
        assertTrue(AppHost.waitFor(() -> "User 0009".equals(text(main, R.id.user_name))));
        assertFalse(AppParams.getInstance().isVisitor());
        assertEquals("13900000009", AppParams.getInstance().getCurrentUser().phone);

        // After a code login the set-password dialog offers a password for the next time.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dialog instanceof SetPasswordDialog && dialog.isShowing());
        ((TextView) dialog.getContentView().findViewById(R.id.inputpwd)).setText("secret9");
        dialog.getContentView().findViewById(R.id.submit).performClick();
        assertTrue(AppHost.waitFor(() -> !dialog.isShowing()));
        assertEquals("secret9", server.store.userBy("phone", "13900000009").get("password").getAsString());
        // The token the client keeps must equal the one the server stored after the password
        // change.
        assertEquals(server.store.userBy("phone", "13900000009").get("token").getAsString(),
                AppParams.getInstance().getCurrentUser().token);
    }

    @Test
    public void wrongCodeKeepsTheVisitorAndShowsTheServersMessage() {
        View popup = openPopup();
        ((TextView) popup.findViewById(R.id.inputtel)).setText("13800000001");
        ((TextView) popup.findViewById(R.id.inputpwd)).setText("123456");
        popup.findViewById(R.id.login_btn).performClick();
        // This number never requested a code, so any entered code fails. The toast text is the
        // message the server returned, not a string held by the app.
        assertTrue(AppHost.waitFor(() -> ShadowToast.showedToast("The verification code is wrong or has expired")));
        assertTrue(AppParams.getInstance().isVisitor());
        assertEquals("Visitor", text(main, R.id.user_name));
    }

    @Test
    public void passwordLoginOfAStoredUser() {
        View popup = openPopup();
        // Tapping login_type before filling the fields is the only step that separates this test
        // from the code login. Here the same inputpwd field carries the stored password.
        popup.findViewById(R.id.login_type).performClick();
        ((TextView) popup.findViewById(R.id.inputtel)).setText("13800000001");
        ((TextView) popup.findViewById(R.id.inputpwd)).setText("lily123");
        popup.findViewById(R.id.login_btn).performClick();
        assertTrue(AppHost.waitFor(() -> "Lily".equals(text(main, R.id.user_name))));
        assertEquals("ID:200101", text(main, R.id.showid));
        // A successful login closes the popup, so the latest popup window is no longer showing.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    /** A sign-in button of the popup, the sign-in screen it starts, and its result back on home. */
    private void signInThrough(int button, String name) {
        ThirdPartActivity third = finishedSignInScreen(button);
        // The sign-in screen must have finished with RESULT_OK before its result is handed on.
        assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
        // Robolectric does not pass a finished activity's result to the activity that started it,
        // so the test delivers it here. The started intent is the key that receiveResult matches
        // against the pending startActivityForResult, which recovers the request code.
        shadowOf(main).receiveResult(third.getIntent(), Activity.RESULT_OK, shadowOf(third).getResultIntent());
        assertTrue(AppHost.waitFor(() -> name.equals(text(main, R.id.user_name))));
    }

    /** Taps a sign-in button and runs the sign-in screen it starts until that screen finishes. */
    private ThirdPartActivity finishedSignInScreen(int button) {
        openPopup().findViewById(button).performClick();
        // getNextStartedActivityForResult consumes the record that the sign-in button left, and it
        // is also the record that receiveResult later matches.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        ThirdPartActivity third = Robolectric.buildActivity(ThirdPartActivity.class, started).setup().get();
        // Each poll advances the main looper by 100 ms so that the sign-in screen's posted and
        // delayed work runs. Without that the screen would never reach isFinishing().
        assertTrue(AppHost.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return third.isFinishing();
        }));
        return third;
    }

    @Test
    public void qqSignInWithTheStandInsAccountBindsThroughTheServer() {
        // These properties set the account the QQ sign-in yields. They are cleared in finally so
        // that later tests in the same JVM do not inherit them.
        System.setProperty("qq.openid", "qq-open-1");
        System.setProperty("qq.access_token", "qq-token-1");
        try {
            signInThrough(R.id.login_by_qq, "QQ user");
            // The server binds a QQ account through the user's openid2 field, so the new current
            // user's record must hold the openid set above.
            assertEquals("qq-open-1", server.store.userById(AppParams.getInstance().getCurrentUserId()).get("openid2").getAsString());
        } finally {
            System.clearProperty("qq.openid");
            System.clearProperty("qq.access_token");
        }
    }

    @Test
    public void qqSignInTheServerRefusesClosesTheSignInScreenAsCancelled() {
        System.setProperty("qq.openid", "qq-open-1");
        System.setProperty("qq.access_token", "qq-token-1");
        // This replaces the server's handler for bindLogin_v2 with one that refuses every call
        // with error 24 and the message "Sign-in refused".
        server.register("bindLogin_v2", p -> {
            throw new StubServer.ServerError(24, "Sign-in refused");
        });
        try {
            ThirdPartActivity third = finishedSignInScreen(R.id.login_by_qq);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(third).getResultCode());
            // This checks that the bind request reached the server, so the cancelled result comes
            // from the refusal rather than from the sign-in never being attempted.
            assertTrue(server.log.stream().anyMatch(l -> l.startsWith("bindLogin_v2")));
            assertTrue(AppParams.getInstance().isVisitor());
        } finally {
            System.clearProperty("qq.openid");
            System.clearProperty("qq.access_token");
        }
    }

    @Test
    public void weiboSignInWithTheStandInsAccountBindsThroughTheServer() {
        System.setProperty("weibo.uid", "wb-uid-1");
        System.setProperty("weibo.access_token", "wb-token-1");
        try {
            signInThrough(R.id.login_by_weibo, "Weibo user");
            // Weibo accounts are bound through openid4, and the bound value is the uid set above.
            assertEquals("wb-uid-1", server.store.userById(AppParams.getInstance().getCurrentUserId()).get("openid4").getAsString());
        } finally {
            System.clearProperty("weibo.uid");
            System.clearProperty("weibo.access_token");
        }
    }

    @Test
    public void agreementOpensInTheWebPageScreenAndItsLinksStayThere() {
        openPopup().findViewById(R.id.notice).performClick();
        // The agreement opens with startActivity and not for a result. The test builds the web
        // page screen from that intent itself.
        WebPageActivityV page = Robolectric.buildActivity(WebPageActivityV.class, shadowOf(main).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals("http://www.sample-app.example/agreement.html", shadowOf(web).getLastLoadedUrl());
        // A true return means the app handles the link itself, and the next assertion shows it
        // loads the link in the same WebView instead of leaving the screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.sample-app.example/terms.html"));
        assertEquals("http://www.sample-app.example/terms.html", shadowOf(web).getLastLoadedUrl());
    }

    public void weChatSignInGetsItsTokenFromTheCodeAndSignsIn() {
        System.setProperty("weixin.auth.code", "wx-code-1");
        try {
            openPopup().findViewById(R.id.login_by_wechat).performClick();
            Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
            ThirdPartActivity third = Robolectric.buildActivity(ThirdPartActivity.class, started).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Intent weChat; // WeChat answers by starting the app's WXEntryActivity
            do {
                weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (!weChat.getComponent().getClassName().endsWith("WXEntryActivity"));
            Robolectric.buildActivity(com.branelia.wxapi.WXEntryActivity.class, weChat).setup();
            assertTrue(AppHost.waitFor(third::isFinishing));
            assertEquals(Activity.RESULT_OK, shadowOf(third).getResultCode());
            shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(third).getResultIntent());
            assertTrue(AppHost.waitFor(() -> "WeChat user".equals(text(main, R.id.user_name))));
            assertEquals("wx-open-wx-code-1", server.store.userById(AppParams.getInstance().getCurrentUserId()).get("openid3").getAsString());
        } finally {
            System.clearProperty("weixin.auth.code");
        }
    }

    /**
     * root may be a View, such as a popup's content view, or an Activity. Any other type throws
     * ClassCastException, as does an id that names no TextView, and an id that is not found throws
     * NullPointerException.
     */
    private static String text(Object root, int id) {
        View v = root instanceof View ? ((View) root).findViewById(id) : ((Activity) root).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
