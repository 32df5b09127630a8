/*
 * Clicking the attached view opens the reading account screen, started from the online reading
 * fragment's activity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.hd.HDReadingAccountActivity;

class ReadingAccountClickListener implements View.OnClickListener {

    final HDOnlineReadingFragment fragment;

    ReadingAccountClickListener(HDOnlineReadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        HDReadingAccountActivity.launch(fragment.getActivity());
    }

}
