/*
 * Holds one chat row that has a left and a right avatar-and-text pair, and fills it from a message
 * model. The Injector finds the views from their ResId annotations, so injectViews must run before
 * bind. bind first shows or hides the timestamp. It then makes one side visible and hides the
 * other, because a recycled row may still show the side of its previous message.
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

class MessageItemHolder {
    /**
     * Keeps the last bound message; bind overwrites it on every call.
     */
    private HDTutorMessageModel message;
    final HDStudentMessageFragment fragment;
    @ResId(value=R.id.tutor_message_time)
    TextView timeText;
    @ResId(value=R.id.tutor_message_avatar1)
    ImageView avatarLeft;
    @ResId(value=R.id.tutor_message_avatar2)
    ImageView avatarRight;
    @ResId(value=R.id.tutor_message_text1)
    TextView textLeft;
    @ResId(value=R.id.tutor_message_text2)
    TextView textRight;

    MessageItemHolder(HDStudentMessageFragment fragment){
        super();
        this.fragment = fragment;
    }

    final void injectViews(View view){
        Injector.inject(this, view);
    }

    final void bind(HDTutorMessageModel message, boolean showTime){
        this.message = message;
        // The timestamp text is set even when hidden, and createDate is shown as received without
        // reformatting.
        this.timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        this.timeText.setText(message.createDate);
        // messages sent by the user go on the right, the others on the left
        boolean isOwnMessage = message.user.id.equals(message.send.id);
        // Calling equals on message.user.id throws if that id is null, while a null send.id just
        // puts the message on the left.
        if(!isOwnMessage) {
            this.avatarLeft.setVisibility(View.VISIBLE);
            this.textLeft.setVisibility(View.VISIBLE);
            // On both sides the avatar is the sender's photo and the content passes through
            // FaceManager's replaceFaces before display.
            ImageProxy.displayAvatar(this.avatarLeft, message.send.photo);
            this.textLeft.setText(FaceManager.getInstance().replaceFaces(message.content));
            this.avatarRight.setVisibility(View.GONE);
            this.textRight.setVisibility(View.GONE);
        }
        else {
            this.avatarRight.setVisibility(View.VISIBLE);
            this.textRight.setVisibility(View.VISIBLE);
            ImageProxy.displayAvatar(this.avatarRight, message.send.photo);
            this.textRight.setText(FaceManager.getInstance().replaceFaces(message.content));
            this.avatarLeft.setVisibility(View.GONE);
            this.textLeft.setVisibility(View.GONE);
        }
    }
}
