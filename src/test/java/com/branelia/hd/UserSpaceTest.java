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
import com.branelia.network.model.HDUserModel;
import com.branelia.stubserver.StubServer;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserSpaceTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs the seed user on as the login does, opens home and taps the avatar. */
    static HDUserSpaceActivity openUserSpace(StubServer server, long userId, MainActivity[] home) {
        AppParams.getInstance().logon(new Gson().fromJson(server.store.userById(userId), HDUserModel.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home[0] = main;
        main.findViewById(R.id.user_avatar).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HDUserSpaceActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HDUserSpaceActivity.class, next).setup().get();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void userCenterShowsStatsMedalsAndSignInAddsTheGrantedCoins() {
        MainActivity[] home = new MainActivity[1];
        HDUserSpaceActivity space = openUserSpace(server, 101, home);
        assertTrue(AppHost.waitFor(() -> text(space, R.id.guabicounts).equals("120")
                && text(space, R.id.currentmedalcounts).length() > 0));
        assertEquals("Lily", text(space, R.id.modifyname));
        assertEquals("3", text(space, R.id.goldcounts));
        assertEquals("2", text(space, R.id.silvercounts));
        assertEquals("12" + space.getString(R.string.day), text(space, R.id.studycounts));
        assertEquals("(2/3)", text(space, R.id.currentmedalcounts));

        space.findViewById(R.id.signin).performClick();
        assertTrue(AppHost.waitFor(() -> text(space, R.id.guabicounts).equals("130")));
        assertEquals(130, server.store.userById(101).get("money").getAsInt());
        assertEquals(View.VISIBLE, space.findViewById(R.id.addguabicountslayout).getVisibility());
        assertTrue(!space.findViewById(R.id.signin).isEnabled());
    }

    @Test
    public void nameChangeIsStoredAndShowsOnTheHomeHeader() {
        MainActivity[] home = new MainActivity[1];
        HDUserSpaceActivity space = openUserSpace(server, 101, home);
        assertTrue(AppHost.waitFor(() -> text(space, R.id.guabicounts).equals("120")));
        space.modifyName.setText("Lily Rose");
        space.modifyName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(AppHost.waitFor(() -> "Lily Rose".equals(text(home[0], R.id.user_name))));
        assertEquals("Lily Rose", server.store.userById(101).get("name").getAsString());
    }
}
