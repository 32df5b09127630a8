/*
 * Caches one invited-friend row's avatar and red-dot views so that a recycled row is rebound
 * without looking them up again.
 */
package com.branelia.adapter;

import android.widget.ImageView;

public class InvitedFriendHolder {
	final InvitedFriendsAdapter adapter;

	public InvitedFriendHolder(InvitedFriendsAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView avatar;
	ImageView msgDot; // 小红点
}
