/*
 * Opens the half window for the tapped conversation's friend when the host is HDUserSpaceActivity;
 * in any other activity the tap does nothing.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.hd.HDUserSpaceActivity;

class MessageItemClickListener implements AdapterView.OnItemClickListener {

    final HDTutorTabMsgFragment fragment;

    MessageItemClickListener(HDTutorTabMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions are offset by one for the list header
        if (fragment.getActivity() instanceof HDUserSpaceActivity) {
            ((HDUserSpaceActivity) fragment.getActivity()).showHalfWindow(fragment.messages.get(i - 1).friend.id);
            // Zeroing newCount and redrawing hides the unread badge, since TutorMsgItemHolder
            // hides countLayout when newCount is 0.
            fragment.messages.get(i - 1).newCount = 0;
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
