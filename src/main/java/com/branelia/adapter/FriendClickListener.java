/*
 * Handles a tap on an invited friend's avatar: it marks the friend as looked at, redraws the list
 * so the red dot hides, then opens that friend's user center.
 */
package com.branelia.adapter;

import android.view.View;

import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDFriendsModel;

class FriendClickListener implements View.OnClickListener {
	final InvitedFriendsAdapter adapter;
	final HDFriendsModel friend;

	FriendClickListener(InvitedFriendsAdapter adapter, HDFriendsModel friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		friend.inviteLooked = 1;
		adapter.notifyDataSetChanged();
		HDUserCenterActivity.start(adapter.context, friend.id);
	}
}
