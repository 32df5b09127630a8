/*
 * Item click listener for the friends list that marks the tapped friend as looked at and opens
 * that friend's user center.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDFriendsModel;

class InviteFriendsItemClickListener implements AdapterView.OnItemClickListener {

    final HDInviteFriendsInfoFragment fragment;

    InviteFriendsItemClickListener(HDInviteFriendsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's friend list directly, so the list and the displayed rows
        // must keep the same order.
        fragment.friendsAdapter.getFriends().get(position).inviteLooked = 1;
        HDUserCenterActivity.start(fragment.getActivity(), fragment.friendsAdapter.getFriends().get(position).id);
    }

}
