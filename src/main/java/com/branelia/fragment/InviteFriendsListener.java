/*
 * Observer that adds an HDInviteFriendsInfoFragment as a child tagged "invitefriendsinfo" when
 * notified with true; false does nothing.
 */
package com.branelia.fragment;

import com.branelia.core.InviteFriendsObserver;
import com.branelia.core.NotifyType;

class InviteFriendsListener implements InviteFriendsObserver {
	final HDUserCenterFragment fragment;
	
	InviteFriendsListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType notifyType, Boolean obj) {
		if (obj) {
			fragment.addChildFragment(new HDInviteFriendsInfoFragment(), "invitefriendsinfo");
		}
	}
}
