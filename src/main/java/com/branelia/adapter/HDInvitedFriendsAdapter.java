/*
 * Shows invited friends as avatars, each with a dot that stays visible until that avatar is
 * tapped. A tap marks the friend model as looked at, refreshes the list so the dot disappears, and
 * opens that friend's user center. The adapter owns its list and exposes it through
 * getHdFriendsModels for filling.
 */
package com.branelia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branelia.R;
import com.branelia.hd.HDUserCenterActivity;
import com.branelia.network.model.HDFriendsModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

import java.util.ArrayList;

public class HDInvitedFriendsAdapter extends BaseAdapter {
	private ArrayList<HDFriendsModel> hdFriendsModels = new ArrayList<HDFriendsModel>();
	private Context mContext;
	
	public HDInvitedFriendsAdapter(Context context){
		mContext = context;
	}
	/**
	 * Returns the backing list itself; items added to it appear after notifyDataSetChanged.
	 */
	public ArrayList<HDFriendsModel> getHdFriendsModels() {
		return hdFriendsModels;
	}
	@Override
	public int getCount() {
		return hdFriendsModels.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_item_invited_friends, null);
			holder.mAvatar = (ImageView)convertView.findViewById(R.id.avatar);
			holder.mMsgDot = (ImageView)convertView.findViewById(R.id.msgdot);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		setData(holder, position);
		return convertView;
	}

	public class ViewHolder{
		ImageView mAvatar;
		ImageView mMsgDot;
	}

	private void setData(ViewHolder holder, int position){
		final HDFriendsModel hdFriendsModel = hdFriendsModels.get(position);
		ImageProxy.displayAvatar(holder.mAvatar, hdFriendsModel.photo);
		// The listener is set again on every bind so a recycled avatar view opens the friend at
		// its current position, not one bound earlier.
		holder.mAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag changes on the model before the notify, so the rebind in setData below
				// hides the dot.
				hdFriendsModel.inviteLooked = 1;
				notifyDataSetChanged();
				HDUserCenterActivity.start(mContext, hdFriendsModel.id);
			}
		});
		// Only a value of 0 shows the dot; any other value hides it.
		if(hdFriendsModel.inviteLooked == 0){
			holder.mMsgDot.setVisibility(View.VISIBLE);
		}else{
			holder.mMsgDot.setVisibility(View.GONE);
		}
	}
}
