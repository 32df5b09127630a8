/*
 * Click listener that opens the share flow with a fixed invitation message that mentions the 200
 * reward, shared through ShareUtil from the fragment's activity.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.util.ShareUtil;

class InviteFriendsShareClickListener implements View.OnClickListener {

    final HDInviteFriendsInfoFragment fragment;
    
    
    InviteFriendsShareClickListener(HDInviteFriendsInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ShareUtil.shareContent2(fragment.getActivity(), "",
                "注册时在邀请码处输入我的手机号，可获得200呱币奖励。http://www.appmaker.example/download.php", "");
    }

}
