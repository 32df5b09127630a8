/*
 * Caches one story row's views, including both cover image variants, the lock and coin-count
 * layout, the counters and the follow-along audio button, so StoryListAdapter can rebind a
 * recycled row.
 */
package com.branelia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StoryItemHolder {
    final StoryListAdapter adapter;

    View itemLayout;
    public ImageView lock;
    public LinearLayout gbnumLayout;
    ImageView cover;
    TextView title;

    TextView titleAlt;

    TextView time;
    TextView duration;

    TextView hotCounts;//热度
    TextView guabiCounts;//挂壁数值
    TextView gbnum;//游币数量
    LinearLayout lestonMusic;//跟读音乐
    ImageView coverNew;

    public StoryItemHolder(StoryListAdapter adapter) {
        this.adapter = adapter;
    }
}
