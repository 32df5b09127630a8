/*
 * Feeds a list view with invited friends, showing each friend's avatar plus a red dot until that
 * friend is marked as looked at. Callers fill the live list returned by getFriends and then notify
 * the adapter. getView inflates or reuses a row and keeps its views in an InvitedFriendHolder tag,
 * and bindFriend fills the row. A tap on the avatar goes to FriendClickListener, which clears the
 * dot by setting inviteLooked and refreshing this adapter.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.network.model.HDFriendsModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class InvitedFriendsAdapter extends BaseAdapter {

	private ArrayList<HDFriendsModel> friends = new ArrayList<HDFriendsModel>();

	Context context;

	public InvitedFriendsAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<HDFriendsModel> getFriends() {
		return this.friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private void bindFriend(InvitedFriendHolder holder, int position) {
		HDFriendsModel friend = friends.get(position);
		ImageProxy.displayAvatar(holder.avatar, friend.photo);
		// A new listener is set on every bind because a recycled row must point to the friend now
		// at this position, not the friend it showed before.
		holder.avatar.setOnClickListener(new FriendClickListener(this, friend));
		// 根据是否逛过，决定显示小红点
		if (friend.inviteLooked == 0)
			holder.msgDot.setVisibility(View.VISIBLE);
		else
			holder.msgDot.setVisibility(View.GONE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final InvitedFriendHolder holder;

		if (convertView == null) {
			holder = new InvitedFriendHolder(this);
			convertView = LayoutInflaterUtils.inflate(context,
					R.layout.hd_item_invited_friends, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.msgDot = (ImageView) convertView.findViewById(R.id.msgdot);
			convertView.setTag(holder);
		} else {
			holder = (InvitedFriendHolder) convertView.getTag();
		}

		bindFriend(holder, position);
		return convertView;
	}

}
