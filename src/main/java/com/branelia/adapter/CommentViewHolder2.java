package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches a comment row's child views so they are found only once per inflated row.
 */
public class CommentViewHolder2 {

    final CommentListAdapter2 adapter;
    TextView name;
    TextView time;
    TextView content;
    ImageView avatar;
    ImageView teacherFlag;
    LinearLayout starLayout;

    public CommentViewHolder2(CommentListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }

}
