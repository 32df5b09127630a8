/*
 * Checks the app's network layer against the test server: a tourist login must come back parsed
 * with the user's fields set and the request logged, and a user-info call made with no current
 * user must come back refused with the server's message. Each test's callback stores what arrives
 * in an AtomicReference, and the test then polls AppHost.waitFor until it is filled before reading
 * it.
 */
package com.branelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branelia.network.api.TouristApi;
import com.branelia.network.response.HDLoginResponse;
import com.cyrerex.lib.http.HttpCallback;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class BaseLayerTest extends AppHost.ServerTest {
    @Test
    public void requestReachesServerAndReplyArrivesParsed() {
        // The anonymous callback can't assign a local variable, so it hands the reply over through
        // this reference, which waitFor then polls.
        AtomicReference<HDLoginResponse> got = new AtomicReference<>();
        TouristApi.touristLogin(2, "boy", new HttpCallback<HDLoginResponse>() {
            @Override
            public void onSuccess(HDLoginResponse response) {
                got.set(response);
            }

            // A failed login leaves the reference empty, so waitFor on the next statement returns
            // false and the assertion fails there rather than with a null dereference further
            // down.
            @Override
            public void onFailed(HDLoginResponse response, Throwable throwable) {
            }
        });
        assertTrue(AppHost.waitFor(() -> got.get() != null));
        assertTrue(got.get().isSuccessWithoutToast());
        assertNotNull(got.get().user.token);
        assertEquals("Visitor", got.get().user.name);
        assertEquals(Integer.valueOf(20), got.get().user.guaMoney);
        // The server's first log entry is the request name, a space, then its JSON; the pattern
        // accepts classlevel 2 quoted or not, and passing the line as the message shows it on
        // failure.
        assertTrue(server.log.get(0), server.log.get(0).matches("touristMode_v2 .*\"classlevel\":\"?2\"?.*"));
    }

    @Test
    public void refusedReplyCarriesTheServersMessage() {
        // Typed as Object because onSuccess stores the response while onFailed stores the string
        // "failed"; the cast below only succeeds if the refused reply came through onSuccess.
        AtomicReference<Object> got = new AtomicReference<>();
        // No one is logged in, so the server refuses the request that needs a user.
        com.branelia.network.api.UserApi.getStuUserInfo(0, new HttpCallback<com.branelia.network.response.HDUserResponse>() {
            @Override
            public void onSuccess(com.branelia.network.response.HDUserResponse response) {
                got.set(response);
            }

            @Override
            public void onFailed(com.branelia.network.response.HDUserResponse response, Throwable throwable) {
                got.set("failed");
            }
        });
        assertTrue(AppHost.waitFor(() -> got.get() != null));
        com.branelia.network.response.HDUserResponse response = (com.branelia.network.response.HDUserResponse) got.get();
        assertFalse(response.isSuccessWithoutToast());
        assertTrue(response.needRelogin());
        assertEquals("Please log in again", response.getMessage());
    }
}
