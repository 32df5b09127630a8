package com.branelia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branelia.R;
import com.branelia.widget.pickerview.OptionsPickerView;
import com.branelia.widget.pickerview.listener.OnDismissListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelPickerTest {
    private Activity activity;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void dragSettlesOnTheNearestItemAndStopsAtTheEnds() {
        WheelView wheel = new WheelView(activity);
        wheel.setAdapter(new ArrayWheelAdapter<String>(wheel, new String[] {"a", "b", "c", "d", "e"}));
        Gestures.show(activity, wheel, 200, 5 * wheel.getItemHeight());
        int h = wheel.getItemHeight();
        // Up by 1.6 items: the wheel turns on to the second item after the first.
        Gestures.drag(wheel, 100, 4 * h, 100, 4 * h - 1.6f * h);
        assertEquals(2, wheel.getCurrentItem());
        // Up by 1.4 items: back to the nearest one.
        Gestures.drag(wheel, 100, 4 * h, 100, 4 * h - 1.4f * h);
        assertEquals(3, wheel.getCurrentItem());
        Gestures.drag(wheel, 100, 4 * h, 100, 4 * h - 3 * h);
        assertEquals(4, wheel.getCurrentItem());
        Gestures.drag(wheel, 100, h, 100, 5 * h);
        Gestures.drag(wheel, 100, h, 100, 5 * h);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(0, wheel.scrollingOffset);
        // A cyclic wheel goes round.
        wheel.setCyclic(true);
        Gestures.drag(wheel, 100, h, 100, 2 * h);
        assertEquals(4, wheel.getCurrentItem());
    }

    @Test
    public void pickerOkReportsTheThreeLinkedPositionsThenGoesAway() {
        ArrayList<String> provinces = new ArrayList<String>(Arrays.asList("P0", "P1"));
        ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
        ArrayList<ArrayList<ArrayList<String>>> areas = new ArrayList<ArrayList<ArrayList<String>>>();
        for (String province : provinces) {
            cities.add(new ArrayList<String>(Arrays.asList(province + "C0", province + "C1")));
            ArrayList<ArrayList<String>> inCity = new ArrayList<ArrayList<String>>();
            for (int c = 0; c < 2; c++) {
                inCity.add(new ArrayList<String>(Arrays.asList(province + "C" + c + "A0", province + "C" + c + "A1")));
            }
            areas.add(inCity);
        }
        OptionsPickerView picker = new OptionsPickerView(activity);
        picker.setPicker(provinces, cities, areas, true);
        picker.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                calls.add(options1 + "," + option2 + "," + options3);
            }
        });
        picker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object object) {
                calls.add("dismissed");
            }
        });
        picker.show();
        Gestures.settle();
        WheelView cityWheel = (WheelView) activity.findViewById(R.id.options2);
        WheelView areaWheel = (WheelView) activity.findViewById(R.id.options3);
        cityWheel.setCurrentItem(1);
        areaWheel.setCurrentItem(1);
        // Turning the province wheel reloads the cities and areas from their first items.
        ((WheelView) activity.findViewById(R.id.options1)).setCurrentItem(1);
        assertEquals(0, cityWheel.getCurrentItem());
        cityWheel.setCurrentItem(1);
        assertEquals("P1C1A0", areaWheel.adapter.getItem(0));
        areaWheel.setCurrentItem(1);
        activity.findViewById(R.id.btnSubmit).performClick();
        Gestures.settle();
        assertEquals("[1,1,1, dismissed]", calls.toString());
        assertFalse(picker.isShowing());
        assertTrue(activity.findViewById(R.id.options1) == null);
    }
}
