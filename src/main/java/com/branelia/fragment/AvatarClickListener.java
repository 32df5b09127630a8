package com.branelia.fragment;

import android.view.View;

/**
 * In the profile editor (HDSettingsUserFragment): opens the parent activity's photo options and
 * routes the result to the avatar. In the user center (HDUserCenterFragment): opens the class-number
 * popup window.
 */
class AvatarClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;
    final HDUserCenterFragment userCenterFragment;

    AvatarClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
        this.userCenterFragment = null;
    }

    AvatarClickListener(HDUserCenterFragment fragment){
        super();
        this.fragment = null;
        this.userCenterFragment = fragment;
    }

    public void onClick(View v){
        if (this.userCenterFragment != null) {
            this.userCenterFragment.showClassNoPopup();
            return;
        }
        this.fragment.getParentActivity().showUploadPhotoOptions(new AvatarSelectPhotoCallback(this));
    }
}
