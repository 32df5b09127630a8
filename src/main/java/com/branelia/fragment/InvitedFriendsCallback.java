/*
 * HTTP callback that replaces the invited friends list with the server result and switches the
 * screen between a friends view and an invite prompt.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.R;
import com.branelia.network.response.HDInvitedFriendsResponse;
import com.branelia.util.ListViewHeightUtils;
import com.cyrerex.lib.http.HttpCallback;

class InvitedFriendsCallback extends HttpCallback<HDInvitedFriendsResponse> {

    final HDInviteFriendsInfoFragment fragment;
    
    InvitedFriendsCallback(HDInviteFriendsInfoFragment fragment) {
        this.fragment = fragment;
    }

    public void handleResponse(HDInvitedFriendsResponse t) {
        fragment.showLoading(false);
        if (t.isSuccess()) {
            // Cleared and refilled in place, so the adapter's list mirrors the latest response
            // rather than merging with earlier ones.
            fragment.friendsAdapter.getFriends().clear();
            fragment.friendsAdapter.getFriends().addAll(t.hdFriendsModels);
            if (fragment.friendsAdapter.getFriends() != null && fragment.friendsAdapter.getFriends().size() > 0) {
                // With friends present the earned coin total and the list are shown and the quick
                // invite button is hidden; e.g. 3 friends sets the count text to "(3)".
                fragment.guabiCountText.setText(t.getedMoney + fragment.getString(R.string.friends_num));
                fragment.guabiLayout.setVisibility(View.VISIBLE);
                fragment.quickInviteButton.setVisibility(View.GONE);
                fragment.friendsCountText.setText("(" + fragment.friendsAdapter.getFriends().size() + ")");
                fragment.friendsList.setVisibility(View.VISIBLE);
                fragment.friendsAdapter.notifyDataSetChanged();
            } else {
                // No friends gives the reverse layout: count "(0)", list hidden, quick invite
                // button visible.
                fragment.guabiLayout.setVisibility(View.GONE);
                fragment.quickInviteButton.setVisibility(View.VISIBLE);
                fragment.friendsCountText.setText("(0)");
                fragment.friendsList.setVisibility(View.GONE);
            }
            
            // Runs in both branches after the visibility changes, so the list height follows its
            // new content.
            ListViewHeightUtils.adjustHeightToFirstItem(fragment.friendsList);
        
            fragment.inviteCodeText.setText(fragment.user.phone);
        } 
        
    }

    public void handleFailure(HDInvitedFriendsResponse rs, Throwable t) {
        fragment.showLoading(false);
    }

    @Override
    public void onFailed(HDInvitedFriendsResponse rs, Throwable t) {
        handleFailure(rs, t);
    }

    @Override
    public void onSuccess(HDInvitedFriendsResponse t) {
        handleResponse(t);
    }
}
