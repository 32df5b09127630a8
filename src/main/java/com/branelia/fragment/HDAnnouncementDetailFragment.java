package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDAnnouncementModel;
import com.branelia.util.DateUtils;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * One announcement: title, time and text. It is pushed over the list with a back stack entry, so
 * the back button (or Back) returns to the list.
 */
public class HDAnnouncementDetailFragment extends BaseFragment {

    @ResId(R.id.announcement_detail_bg)
    private View background;
    @ResId(R.id.announcement_detail_back)
    private View backButton;
    @ResId(R.id.announcement_detail_title)
    private TextView titleView;
    @ResId(R.id.announcement_detail_time)
    private TextView timeView;
    @ResId(R.id.announcement_detail_content)
    private TextView contentView;

    private HDAnnouncementModel announcementModel;

    /**
     * Set before the fragment is shown.
     */
    public void setAnnouncementModel(HDAnnouncementModel model) {
        this.announcementModel = model;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_announcement_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(HDAnnouncementDetailFragment.this, view);
        // Taps on the page are taken here, so they do not reach the list underneath.
        background.setOnClickListener(new AnnouncementDetailClickListener(this));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        if (announcementModel != null) {
            titleView.setText(announcementModel.title);
            timeView.setText(DateUtils.toDateTime(announcementModel.createTime));
            contentView.setText(announcementModel.content);
        }
    }
}
