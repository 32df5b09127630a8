/*
 * Registers a new account through the registration screen and the test server. A name and phone
 * number are typed, an SMS code is requested, and the code read back from the server log is
 * submitted with a password. The stored user and the app's current user are then checked.
 */
package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HDRegisterActivityTest extends AppHost.ServerTest {
    @Test
    public void registerWithTheSmsCodeMakesTheNewAccountCurrent() {
        HDRegisterActivity register = Robolectric.buildActivity(HDRegisterActivity.class).setup().get();
        set(register, R.id.input_name, "Nina");
        set(register, R.id.input_newpwd, "13900000077");
        register.findViewById(R.id.get_auth_code).performClick();
        // The 60 s countdown shows the code request went out, so the SMS log line is there for the
        // next step.
        assertTrue(AppHost.waitFor(() -> "60 s".equals(((TextView) register.findViewById(R.id.get_auth_code)).getText().toString())));
        // The code is the last six characters of the logged SMS line.
        String sms = server.log.stream().filter(l -> l.startsWith("SMS to 13900000077")).findFirst().get();
        set(register, R.id.input_oldpwd_twice, sms.substring(sms.length() - 6));
        set(register, R.id.input_pwd, "nina99");
        register.findViewById(R.id.submit).performClick();
        assertTrue(AppHost.waitFor(register::isFinishing));
        JsonObject stored = server.store.userBy("phone", "13900000077");
        assertEquals("nina99", stored.get("password").getAsString());
        assertEquals(stored.get("userid").getAsLong(), AppParams.getInstance().getCurrentUserId());
        assertEquals("Nina", AppParams.getInstance().getCurrentUser().getName());
    }

    private static void set(HDRegisterActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }
}
