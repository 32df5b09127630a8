/*
 * Receives the photo the user picked from the parent activity's photo options. It shows the photo
 * in the settings fragment's avatar view and stores the encoded path in the fragment's avatarPath
 * field.
 */
package com.branelia.fragment;

import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;

class AvatarSelectPhotoCallback implements BaseFragmentActivity.SelectPhotoCallback {

    final AvatarClickListener listener;

    AvatarSelectPhotoCallback(AvatarClickListener listener){
        super();
        this.listener = listener;
    }

    public void onSelectPhoto(String path, String encodePath){
        ImageProxy.displayAvatar(this.listener.fragment.avatar, path);
        this.listener.fragment.avatarPath = encodePath;
    }
}
