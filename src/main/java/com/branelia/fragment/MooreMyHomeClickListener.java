/*
 * On click, asks the host MooreHomeActivity to refresh its tabs after a delay. The host is cast
 * unchecked, so it must be that activity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.library.MooreHomeActivity;

class MooreMyHomeClickListener implements View.OnClickListener{
    final MooreMyFragment fragment;
    MooreMyHomeClickListener(MooreMyFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        ((MooreHomeActivity) fragment.getActivity()).refreshTabsDelayed();
    }
}
