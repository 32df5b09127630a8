/*
 * Renders one chat message in a row that has a left and a right bubble, each with an avatar and
 * text. bind shows the side that matches the sender, hides the other, and sets the time line's
 * visibility from the flag the adapter computes. injectViews has to run before bind.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class HDTutorMessageItemHolder {

    @ResId(R.id.tutor_message_time)
    TextView timeView;

    @ResId(R.id.tutor_message_avatar1)
    ImageView leftAvatar;

    @ResId(R.id.tutor_message_text1)
    TextView leftText;

    @ResId(R.id.tutor_message_avatar2)
    ImageView rightAvatar;

    @ResId(R.id.tutor_message_text2)
    TextView rightText;

    final HDTutorMessageFragment fragment;

    HDTutorMessageItemHolder(HDTutorMessageFragment fragment) {
        this.fragment = fragment;
    }

    private HDTutorMessageModel model;

    final void injectViews(View view) {
        Injector.inject(this, view);
    }

    final void bind(HDTutorMessageModel model, boolean showTime) {
        this.model = model;
        // The text is set even when hidden, so a recycled row never keeps an older time.
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
        timeView.setText(model.createDate);
        // Messages from others go on the left, own messages on the right
        if (!model.user.id.equals(model.send.id)) {
            // Both sides are set on every bind, because a recycled row may still carry the
            // opposite layout from an earlier message.
            leftAvatar.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.VISIBLE);
            ImageProxy.displayAvatar(leftAvatar, model.send.photo);
            // Content goes through FaceManager.parseFaces before display, as it does in the
            // message tab rows.
            leftText.setText(FaceManager.getInstance().parseFaces(model.content));

            rightAvatar.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        } else {
            rightAvatar.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            ImageProxy.displayAvatar(rightAvatar, model.send.photo);
            rightText.setText(FaceManager.getInstance().parseFaces(model.content));

            leftAvatar.setVisibility(View.GONE);
            leftText.setVisibility(View.GONE);
        }
    }
}
