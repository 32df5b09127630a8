/*
 * Toggles the bottom menu on a tap, reading autoPlay as the flag that says the menu is shown: it
 * slides out if the flag is set and is shown otherwise.
 */
package com.branelia.fragment;

import android.view.View;

class PlayPauseClickListener implements android.view.View.OnClickListener {
    final WatchFragment fragment;

    PlayPauseClickListener(WatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if(fragment.autoPlay)
            fragment.slideOutBottomMenu();
        else
            fragment.showBottomMenu();
    }
}
