package com.branelia.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A pull of at least 40 dp (the finger moves twice as far) past an edge refreshes from that edge. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <V extends View> PullToRefreshBase.OnRefreshListener2<V> recorder() {
        return new PullToRefreshBase.OnRefreshListener2<V>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                calls.add("up");
            }
        };
    }

    @Test
    public void listPulledPastEitherEdgeCallsThatEdgesListenerOncePerRefresh() {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(this.<android.widget.ListView>recorder());
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        Gestures.show(activity, list, 300, 400);

        Gestures.drag(list, 100, 50, 100, 120);
        assertEquals("[]", calls.toString());
        Gestures.drag(list, 100, 50, 100, 140);
        assertEquals("[down]", calls.toString());
        // Still refreshing: another pull starts nothing.
        Gestures.drag(list, 100, 50, 100, 200);
        list.onRefreshComplete();
        Gestures.drag(list, 100, 300, 100, 200);
        assertEquals("[down, up]", calls.toString());
    }

    @Test
    public void scrollingStopsWithTheLastItemShowingTellsTheLastItemListener() {
        PullToRefreshListView list = new PullToRefreshListView(activity);
        String[] items = new String[30];
        java.util.Arrays.fill(items, "item");
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items));
        list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                calls.add("last " + list.getRefreshableView().getLastVisiblePosition());
            }
        });
        Gestures.show(activity, list, 300, 400);
        for (int i = 0; i < 6; i++) {
            Gestures.drag(list, 100, 350, 100, 50);
        }
        // Position 30: the list's header row comes before the 30 items.
        assertEquals("[last 30]", calls.subList(0, 1).toString());
    }

    @Test
    public void horizontalListPulledLeftAtItsEndRefreshesFromTheEnd() {
        HDPullHorizontalListView list = new HDPullHorizontalListView(activity);
        list.setMode(PullToRefreshBase.Mode.BOTH);
        list.setOnRefreshListener(this.<HorizontalListView>recorder());
        list.getRefreshableView().setAdapter(
                new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c", "d"}));
        Gestures.show(activity, list, 300, 100);
        // At the start only a pull to the right refreshes; at the end one to the left.
        Gestures.drag(list, 250, 50, 150, 50);
        assertEquals("[]", calls.toString());
        list.getRefreshableView().setSelection(3);
        Gestures.settle();
        Gestures.drag(list, 250, 50, 150, 50);
        assertEquals("[up]", calls.toString());
    }
}
