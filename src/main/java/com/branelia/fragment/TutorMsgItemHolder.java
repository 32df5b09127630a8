/*
 * Fills one conversation row of the message tab with the friend's avatar, name and time, a
 * two-line preview of the content, and an unread badge. injectViews has to run before bind.
 */
package com.branelia.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorMessageModel;
import com.branelia.widget.face.FaceManager;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class TutorMsgItemHolder {

    @ResId(R.id.avatar)
    private ImageView avatarView;

    @ResId(R.id.name)
    private TextView nameView;

    @ResId(R.id.time)
    private TextView timeView;

    @ResId(R.id.countlayout)
    private RelativeLayout countLayout;

    @ResId(R.id.counts)
    private TextView countView;

    @ResId(R.id.content)
    private TextView contentView;

    final HDTutorTabMsgFragment fragment;

    TutorMsgItemHolder(HDTutorTabMsgFragment fragment) {
        this.fragment = fragment;
    }

    private HDTutorMessageModel model;

    void injectViews(View view) {
        Injector.inject(this, view);
    }

    void bind(HDTutorMessageModel model) {
        this.model = model;
        ImageProxy.displayAvatar(avatarView, model.friend.photo);
        nameView.setText(model.friend.name);
        timeView.setText(model.createDate);
        // Content longer than two lines is cut off with an ellipsis at the end.
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setText(FaceManager.getInstance().parseFaces(model.content));

        // Both branches set the badge visibility because rows are recycled. For example, newCount
        // 3 shows "3", while 0 hides the badge; MessageItemClickListener sets 0 after a tap.
        if (model.newCount == 0) {
            countLayout.setVisibility(View.GONE);
        } else {
            countLayout.setVisibility(View.VISIBLE);
            countView.setText("" + model.newCount);
        }
    }
}
