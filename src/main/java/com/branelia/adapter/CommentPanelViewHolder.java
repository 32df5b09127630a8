/*
 * Holds the child views of one comment row, found once at inflate time and reused through the view
 * tag, plus the adapter that created it.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommentPanelViewHolder {

    final CommentPanelAdapter adapter;
    TextView name;
    TextView time;
    TextView content;
    ImageView avatar;
    ImageView teacherFlag;
    LinearLayout starLayout;

    public CommentPanelViewHolder(CommentPanelAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
