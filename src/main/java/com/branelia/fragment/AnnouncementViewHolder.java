/*
 * Holds one announcement row's views and the model it last showed. bindView injects the @ResId
 * fields and sets the row's click listener once, and bindData must come after it, since it writes
 * into those injected views.
 */
package com.branelia.fragment;

import android.view.View;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDAnnouncementModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class AnnouncementViewHolder {
    final HDAnnouncementListFragment fragment;
    HDAnnouncementModel model;
    @ResId(R.id.announcement_item_time)
    TextView timeView;
    @ResId(R.id.announcement_item_title)
    TextView titleView;

    AnnouncementViewHolder(HDAnnouncementListFragment listFragment) {
        fragment = listFragment;
    }

    void bindView(View view) {
        Injector.inject(this, view);
        view.setOnClickListener(new AnnouncementOpenListener(this));
    }

    void bindData(HDAnnouncementModel mod) {
        // Stored because the holder outlives one item: a recycled row rebinds and overwrites it.
        model = mod;
        timeView.setText(DateUtils.toDateTime(model.createTime));
        titleView.setText(model.title);
    }
}
