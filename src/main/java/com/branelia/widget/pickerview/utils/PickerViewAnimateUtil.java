/*
 * Maps a gravity value and an in/out flag to a slide animation resource. Only bottom gravity has
 * one, and any other gravity yields -1.
 */
package com.branelia.widget.pickerview.utils;

import android.view.Gravity;

import com.branelia.R;

public class PickerViewAnimateUtil {
    private final static int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean anim_in) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return anim_in ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }

}
