package com.cyrerex.lib.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.hd.MainActivity;
import com.branelia.network.model.HDUserModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class HttpCallbackTest extends AppHost.ServerTest {
    @Before
    public void setUp() throws Exception {
        // A dialog an earlier test left open in this JVM would hold the flag.
        HttpCallback.showLoginDialog = false;
    }

    @Test
    public void aReplyAskingForANewLoginShowsTheDialogAndFallsBackToTheVisitor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppHost.waitFor(() -> "Visitor".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString())));
        long visitorId = AppParams.getInstance().getCurrentUserId();
        // Lily signed in earlier; the server has since ended that session.
        HDUserModel lily = new Gson().fromJson(server.store.userById(101), HDUserModel.class);
        server.store.userById(101).addProperty("token", "tok-101-new");
        AppParams.getInstance().logon(lily);
        // The home screen reloads Lily's profile (getStuInfo_v2), which the server refuses with code 2.
        assertTrue(AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please log in again", shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
        assertTrue(AppHost.waitFor(() -> AppParams.getInstance().getCurrentUserId() == visitorId));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
