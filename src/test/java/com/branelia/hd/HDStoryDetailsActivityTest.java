package com.branelia.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.branelia.AppHost;
import com.branelia.R;
import com.branelia.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HDStoryDetailsActivityTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        StudyHost.logon(server, 102);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void collectingAStoryListsItInTheCollectionsTabAndUncollectingRemovesIt() {
        HDStoryDetailsActivity details = StudyHost.openDetails(501, 1);
        details.findViewById(R.id.collect_btn).performClick();
        assertTrue(AppHost.waitFor(() -> details.sceneModel.isCollect == 1));

        HDUserSpaceActivity space = Robolectric.buildActivity(HDUserSpaceActivity.class).setup().get();
        space.findViewById(R.id.collect).performClick();
        GridView grid = StudyHost.waitForView(space, GridView.class);
        assertTrue(AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(space).getNextStartedActivity();
        assertEquals(HDStoryDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501, opened.getLongExtra("sceneid", 0));

        HDStoryDetailsActivity again = Robolectric.buildActivity(HDStoryDetailsActivity.class, opened).setup().get();
        assertTrue(AppHost.waitFor(() -> again.sceneModel != null && again.sceneModel.isCollect == 1));
        again.findViewById(R.id.collect_btn).performClick();
        assertTrue(AppHost.waitFor(() -> again.sceneModel.isCollect == 0));
        assertTrue(AppHost.waitFor(() -> grid.getAdapter().getCount() == 0));
        HDUserSpaceActivity later = Robolectric.buildActivity(HDUserSpaceActivity.class).setup().get();
        later.findViewById(R.id.collect).performClick();
        GridView empty = StudyHost.waitForView(later, GridView.class);
        assertTrue(AppHost.waitFor(() -> server.log.stream().filter(l -> l.startsWith("getCollectionList_v2")).count() == 2));
        assertTrue(AppHost.waitFor(() -> empty.getAdapter() != null && empty.getAdapter().getCount() == 0));
    }
}
