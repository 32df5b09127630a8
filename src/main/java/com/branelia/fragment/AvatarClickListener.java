package com.branelia.fragment;

import android.view.View;

/**
 * Opens the parent activity's photo options and routes the result to the avatar.
 */
class AvatarClickListener implements View.OnClickListener {

    final HDSettingsUserFragment fragment;

    AvatarClickListener(HDSettingsUserFragment fragment){
        super();
        this.fragment = fragment;
    }

    public void onClick(View v){

        this.fragment.getParentActivity().showUploadPhotoOptions(new AvatarSelectPhotoCallback(this));
    }
}
