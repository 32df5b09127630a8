/*
 * Observer for invitor changes: it reloads the current user and refreshes the coin count text.
 * When an invitor is given, it also requests fresh student info and copies the invitor's id, name
 * and photo into stuInfoModel.
 */
package com.branelia.fragment;

import com.branelia.AppParams;
import com.branelia.core.InvitorObserver;
import com.branelia.core.NotifyType;
import com.branelia.network.model.HDInvitorModel;

class InviteeSelectListener implements InvitorObserver {
	final HDUserCenterFragment fragment;
	
	InviteeSelectListener(HDUserCenterFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onNotify(NotifyType notifyType, HDInvitorModel obj) {
		fragment.userModel = AppParams.getInstance().getCurrentUser();
		fragment.guabiCountText.setText("" + fragment.userModel.guaMoney);
		if (obj != null) {
			fragment.loadStuInfo();
			fragment.stuInfoModel.inviteUserId = obj.userId;
			fragment.stuInfoModel.inviteName = obj.name;
			fragment.stuInfoModel.invitePhoto = obj.avator;
		}
	}
}
