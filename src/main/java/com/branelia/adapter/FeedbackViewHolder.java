/*
 * Caches the views of one feedback row, including the reply block with its avatar and text, so a
 * recycled row can be rebound without new lookups.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FeedbackViewHolder {

    final FeedbackAdapter adapter;
    LinearLayout replyLayout;
    ImageView avatar;
    TextView commentContent;
    ImageView teacherFlag;
    ImageView replyAvatar;
    TextView replyContent;

    public FeedbackViewHolder(FeedbackAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
