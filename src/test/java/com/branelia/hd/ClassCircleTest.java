package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.AppHost;
import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.model.HDUserModel;
import com.branelia.stubserver.StubServer;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ClassCircleTest {
    private StubServer server;
    private HDMainMenuActivity circle;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // Lily (101) is signed in; home → community opens the class circle.
        AppParams.getInstance().logon(new Gson().fromJson(server.store.userById(101), HDUserModel.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.communitybtn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HDMainMenuActivity.class.getName(), next.getComponent().getClassName());
        circle = Robolectric.buildActivity(HDMainMenuActivity.class, next).setup().get();
        assertTrue(AppHost.waitFor(() -> rows(circle) == 2));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static ListView list(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.plv)).getRefreshableView();
    }

    static int rows(android.app.Activity a) {
        ListAdapter adapter = list(a).getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Row i as the list's adapter draws it. */
    static View row(android.app.Activity a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    static String text(View v, int id) {
        TextView t = v.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    /** The text shown in a row's content area. */
    static String content(View row, int id) {
        android.view.ViewGroup box = row.findViewById(id);
        return box.getChildAt(0) instanceof TextView ? ((TextView) box.getChildAt(0)).getText().toString() : "";
    }

    @Test
    public void listShowsTheBannerAndASentTextMessageComesFirst() {
        assertEquals("Spring reading week", ((TextView) circle.findViewById(R.id.class_circle_announcement)).getText().toString());
        assertEquals(View.VISIBLE, circle.findViewById(R.id.announcement_layout).getVisibility());
        assertEquals("Our class read three stories today!", content(row(circle, 0), R.id.guabilayout));
        assertEquals("1", text(row(circle, 0), R.id.commentcount));

        ((EditText) circle.findViewById(R.id.bbs_input_comment)).setText("I read the fox story");
        circle.findViewById(R.id.bbs_send_comment).performClick();
        assertTrue(AppHost.waitFor(() -> rows(circle) == 3));
        assertEquals("I read the fox story", content(row(circle, 0), R.id.guabilayout));
        assertEquals("Lily", text(row(circle, 0), R.id.name));
        assertEquals("", ((EditText) circle.findViewById(R.id.bbs_input_comment)).getText().toString());
    }

    /** Runs the looper a little while, for replies that should not come. */
    static void settle() {
        long end = System.currentTimeMillis() + 400;
        AppHost.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void emptyMessageIsNotSent() {
        circle.findViewById(R.id.bbs_send_comment).performClick();
        settle();
        assertFalse(server.log.stream().anyMatch(l -> l.startsWith("peCommunity/save")));
        assertEquals(2, rows(circle));
    }

    @Test
    public void aLikeIsCountedOnce() {
        View tom = row(circle, 1);
        assertEquals("", text(tom, R.id.supportcount));
        tom.findViewById(R.id.support).performClick();
        assertTrue(AppHost.waitFor(() -> "1".equals(text(tom, R.id.supportcount))));
        tom.findViewById(R.id.support).performClick();
        assertTrue(AppHost.waitFor(() -> server.log.stream().filter(l -> l.startsWith("peCommunity/good")).count() == 2));
        settle();
        assertEquals("1", text(tom, R.id.supportcount));
        HDMainMenuActivity again = Robolectric.buildActivity(HDMainMenuActivity.class, circle.getIntent()).setup().get();
        assertTrue(AppHost.waitFor(() -> rows(again) == 2));
        assertEquals("1", text(row(again, 1), R.id.supportcount));
    }
}
