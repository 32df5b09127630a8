/*
 * Holds the views of one study record row. The praise and looked click listeners update its praise
 * count text and looked marker directly through these fields.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class StudyRecordViewHolder {

    final HDOtherCenterFragment fragment;

    ImageView coverView;
    TextView titleView;
    TextView timeView;
    ImageView lookedView;
    ImageView rankView;
    ImageView shareView;
    TextView scoreView;
    TextView praiseCountView;
    View itemView;

    public StudyRecordViewHolder(HDOtherCenterFragment fragment) {
        this.fragment = fragment;
    }

}
