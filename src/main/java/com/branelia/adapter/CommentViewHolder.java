/*
 * Holds the views of one CommentListAdapter row; supportNameView and supportCountView are only set
 * for row 0 and stay null in reply rows.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.widget.richtext.GyRichText;

public class CommentViewHolder {
    final CommentListAdapter adapter;
    public CommentViewHolder(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView avatarView;
    ImageView teacherFlagView;
    TextView nameView;
    TextView timeView;
    LinearLayout contentLayout;

    GyRichText supportNameView;
    TextView supportCountView;
}
