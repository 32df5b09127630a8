package com.branelia.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListsTest {
    private Activity activity;
    private final List<Integer> clicks = new ArrayList<Integer>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Ten items "0".."9", each 100 px wide. */
    private static final String[] TEXTS = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    private ArrayAdapter<String> items() {
        return new ArrayAdapter<String>(activity, 0, TEXTS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                view.setText(getItem(position));
                return view;
            }
        };
    }

    private final AdapterView.OnItemClickListener recorder = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            assertEquals(String.valueOf(position), ((TextView) view).getText());
            clicks.add(position);
        }
    };

    private static String firstText(ViewGroup list) {
        return ((TextView) list.getChildAt(0)).getText() + "@" + list.getChildAt(0).getLeft();
    }

    @Test
    public void horizontalListLaysItemsOutInARowAndReportsTheTappedOne() {
        HorizontalListView list = new HorizontalListView(activity);
        list.setAdapter(items());
        list.setOnItemClickListener(recorder);
        Gestures.show(activity, list, 350, 50);
        assertEquals(4, list.getChildCount());
        assertEquals("0@0", firstText(list));
        assertEquals(300, list.getChildAt(3).getLeft());
        Gestures.tap(list, 150, 20);

        Gestures.drag(list, 300, 20, 50, 20);
        assertEquals("2@-50", firstText(list));
        Gestures.tap(list, 60, 20);
        // Dragged far past the end, the list stops with the last item at the right edge.
        Gestures.drag(list, 340, 20, 0, 20);
        Gestures.drag(list, 340, 20, 0, 20);
        Gestures.drag(list, 340, 20, 0, 20);
        assertEquals(350, list.getChildAt(list.getChildCount() - 1).getRight());
        Gestures.tap(list, 340, 20);
        assertEquals("[1, 3, 9]", clicks.toString());
    }

    @Test
    public void horListPagesBySelectionInGroupsOfTheCircleCount() {
        HDHorListView list = new HDHorListView(activity);
        list.setAdapter(items());
        list.setOnItemClickListener(recorder);
        list.setCircleCounts(3);
        list.setSelection(4);
        Gestures.show(activity, list, 300, 50);
        assertEquals("3@0", firstText(list));
        Gestures.tap(list, 150, 20);
        list.setSelection(8);
        Gestures.settle();
        // The group of item 8 starts at item 6.
        assertEquals("6@0", firstText(list));
        Gestures.tap(list, 250, 20);
        assertEquals("[4, 8]", clicks.toString());
    }

    @Test
    public void galleryFlingMovesOneItemAndStopsAtTheEnds() {
        GyGallery gallery = new GyGallery(activity);
        gallery.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, TEXTS));
        Gestures.show(activity, gallery, 300, 50);
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0);
        gallery.onFling(event, event, -5000, 0);
        gallery.onFling(event, event, -5000, 0);
        assertEquals(2, gallery.getSelectedItemPosition());
        gallery.onFling(event, event, 5000, 0);
        gallery.setSelection(0);
        gallery.onFling(event, event, 5000, 0);
        assertEquals(0, gallery.getSelectedItemPosition());
    }
}
