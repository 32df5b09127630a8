/*
 * Drives the tutor's home fragment inside the user-space activity against the test server, signed
 * in as user 201. setUp puts the fragment in the content container and waits for its tutor model,
 * which every test reads. The tests check three things: the welfare and online buttons each send
 * one status change; a bank card is bound and money withdrawn, each step confirmed with a code the
 * server keeps in its seed data; and the message tab lists a student's message and opens that
 * conversation. The sent helper counts request log lines by command and new status.
 */
package com.branelia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.hd.HDUserSpaceActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import static org.robolectric.Shadows.shadowOf;

/** The tutor's own home, which no screen shows: hosted here in the user space, where its tab is hidden. */
public class TutorHomeTest extends AppHost.ServerTest {
    private HDTutorfragment home;
    private HDUserSpaceActivity space;

    @Before
    public void setUp() throws Exception {
        logon(201);
        space = Robolectric.buildActivity(HDUserSpaceActivity.class).setup().get();
        home = new HDTutorfragment();
        // commitNow attaches the fragment and builds its view at once, so the wait below only
        // covers loading the tutor model.
        space.getSupportFragmentManager().beginTransaction().replace(R.id.userspace_content, home).commitNow();
        // Each test reads tutorModel or tabs built from it, so setup fails here if the model never
        // arrives.
        assertTrue(AppHost.waitFor(() -> home.tutorModel != null));
    }

    /**
     * Counts log lines made of the peStudent command path, then a space, whose body holds
     * newstatus equal to state. For example, sent("tutorWelfare_v2.2", "1") is 1 after one welfare
     * tap. The space stops a command from matching a longer name that begins with it.
     */
    private long sent(String command, String state) {
        return server.log.stream().filter(l -> l.startsWith("primaryenglish/peStudent/" + command + " ")
                && l.contains("\"newstatus\":\"" + state + "\"")).count();
    }

    @Test
    public void welfareAndOrderButtonsEachSwitchTheirOwnState() {
        assertEquals("Junior:4.8" + home.getString(R.string.score),
                ((TextView) home.getView().findViewById(R.id.level_score)).getText().toString());
        home.publicStateButton.performClick();
        assertTrue(AppHost.waitFor(() -> home.tutorModel.welfare == 1));
        // Exactly one matching request, so one tap sends one change.
        assertEquals(1, sent("tutorWelfare_v2.2", "1"));
        home.orderButton.performClick();
        assertTrue(AppHost.waitFor(() -> home.tutorModel.isOnline == 0));
        assertEquals(1, sent("tutorOnLine_v2.2", "0"));
        // Welfare is still 1 after the online toggle, so each button changes only its own field.
        assertEquals(1, home.tutorModel.welfare);
    }

    @Test
    public void bankCardIsBoundThenMoneyWithdrawnWithCodesSentToTheTutorsPhone() throws Exception {
        home.getView().findViewById(R.id.account).performClick();
        // The account tab replaces the child fragment, which currentFragment returns.
        HDTutorTabAccountFragment account = (HDTutorTabAccountFragment) home.currentFragment();
        assertTrue(AppHost.waitFor(() -> account.tutorModel != null));
        // Deposit stays disabled until a card is bound.
        assertFalse(account.depositButton.isEnabled());
        account.bindCardButton.performClick();
        // Binding runs through two popups in turn, first the card number and then phone and code;
        // each is read as the latest popup window.
        android.view.View first = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) first.findViewById(R.id.input_card)).setText("6222020000000000000");
        first.findViewById(R.id.next).performClick();
        android.view.View second = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) second.findViewById(R.id.input_tel)).setText("13900000201");
        second.findViewById(R.id.getcode).performClick();
        // The server stores each code in seed phoneCodes under the phone plus a suffix. Waiting
        // for the key shows the request arrived before the code is typed back in.
        assertTrue(AppHost.waitFor(() -> server.store.seed.getAsJsonObject("phoneCodes").has("13900000201/10")));
        ((EditText) second.findViewById(R.id.inputvercode)).setText(
                server.store.seed.getAsJsonObject("phoneCodes").get("13900000201/10").getAsString());
        second.findViewById(R.id.complete).performClick();
        assertTrue(AppHost.waitFor(() -> account.depositButton.isEnabled()));
        // The bind reloads the tutor, so withdrawal works at once with the bound card.
        assertTrue(AppHost.waitFor(() -> "6222020000000000000".equals(account.tutorModel.bankcard)));
        // Withdrawal from the money got (90), with the code for the withdrawal.
        account.depositButton.performClick();
        // Withdrawing 40 of the 90 the tutor has leaves 50, which the last assertion checks.
        android.view.View deposit = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) deposit.findViewById(R.id.input_money)).setText("40");
        ((EditText) deposit.findViewById(R.id.input_tel)).setText("13900000201");
        deposit.findViewById(R.id.getcode).performClick();
        // This key's suffix differs from the bind step's, so the wait is for a new code, not the
        // earlier one.
        assertTrue(AppHost.waitFor(() -> server.store.seed.getAsJsonObject("phoneCodes").has("13900000201/11")));
        ((EditText) deposit.findViewById(R.id.inputvercode)).setText(
                server.store.seed.getAsJsonObject("phoneCodes").get("13900000201/11").getAsString());
        deposit.findViewById(R.id.complete).performClick();
        assertTrue(AppHost.waitFor(() -> account.balance == 50f));
    }

    @Test
    public void messageTabListsStudentsWhoWrote() {
        // The message tab is the child shown at first, so no tab tap is needed.
        HDTutorTabMsgFragment tab = (HDTutorTabMsgFragment) home.currentFragment();
        // The seed holds one conversation, from Tom with one unread message.
        assertTrue(AppHost.waitFor(() -> tab.messages.size() == 1));
        assertEquals("Tom", tab.messages.get(0).friend.name);
        assertEquals(1, tab.messages.get(0).newCount);
        // A tap on the first row (below the list's header row) opens the half window with that
        // student's conversation and clears the row's unread count.
        android.widget.ListView list = tab.listView.getRefreshableView();
        // Position 1 skips the header row; getView builds the row that the click passes along.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // Running the main looper lets the posted work open the half window and clear the count
        // before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, tab.messages.get(0).newCount);
        android.widget.ListView chat = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                space.findViewById(R.id.comment_content).findViewById(R.id.plv)).getRefreshableView();
        assertTrue(AppHost.waitFor(() -> chat.getCount() == 2)); // the header row and the student's message
        ((EditText) space.findViewById(R.id.comment_content).findViewById(R.id.tutor_message_input_text)).setText("Yes, see you at six");
        space.findViewById(R.id.comment_content).findViewById(R.id.tutor_message_send).performClick();
        // Sending appends the tutor's reply: header, the student's message and the reply make 3.
        assertTrue(AppHost.waitFor(() -> chat.getCount() == 3));
    }
}
