/*
 * Keeps the second wheel of the class picker in step with the first. When the first wheel moves to
 * index n, the second wheel gets a new adapter over the array at items[n].
 */
package com.branelia.fragment;

import com.branelia.widget.ArrayWheelAdapter;
import com.branelia.widget.WheelView;
import com.branelia.widget.OnWheelValueChangedListener;

import java.util.ArrayList;
import java.util.Objects;

class WheelClassChangedListener implements OnWheelValueChangedListener {
    final HDSettingsUserFragment fragment;
    final ArrayList items;
    final WheelView wheel;

    WheelClassChangedListener(HDSettingsUserFragment fragment, WheelView wheel, ArrayList items) {
        this.fragment = fragment;
        this.wheel = wheel;
        this.items = items;
    }

    @Override
    public void onValueChanged(WheelView wheelView, int oldValue, int newValue) {
        this.wheel.setAdapter(new ArrayWheelAdapter<>(Objects.requireNonNull(this.wheel), (Object[]) this.items.get(newValue)));
        // Resetting to 0 keeps an index from the previous group from pointing past the end of a
        // shorter group. For example, index 4 does not exist in a three-item group.
        this.wheel.setCurrentItem(0);
    }
}
