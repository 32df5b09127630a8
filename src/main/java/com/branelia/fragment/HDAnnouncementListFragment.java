/*
 * Shows notices in a pull-to-refresh list, 20 per request. onViewCreated injects the views, sets
 * up the adapter, the refresh listener and a click listener on the root view, then loads the first
 * page. loadAnnouncements(true) shows loading and resets to page 1. A false call requests whatever
 * page number is stored in page. AnnouncementLoadCallback receives the fragment and the refresh
 * flag.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.R;
import com.branelia.network.api.NoticeApi;
import com.branelia.network.model.HDAnnouncementModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDAnnouncementListFragment extends BaseFragment {

	@ResId(R.id.listview)
	PullToRefreshListView listView;
	AnnouncementAdapter adapter;

	ArrayList<HDAnnouncementModel> announcements = new ArrayList<HDAnnouncementModel>();

	/**
	 * Page numbers start at 1, which is also the value a refresh resets to.
	 */
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.hd_fragment_announcement_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		initViews();
		loadAnnouncements(true);
	}

	private void initViews() {
		// The root click listener is only set when the fragment is attached and its view exists.
		if (getActivity() != null && getView() != null) {
			getView().setOnClickListener(new AnnouncementListClickListener(this));
		}
		adapter = new AnnouncementAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new AnnouncementRefreshListener(this));
	}

	final void loadAnnouncements(boolean refresh) {
		if (refresh) {
			showLoading(true);
		}
		if (refresh) {
			page = 1;
		}
		// Each call asks NoticeApi for 20 items. The refresh flag is also passed to the callback,
		// so it knows which kind of load answered.
		NoticeApi.getNoticeList(page, 20, new AnnouncementLoadCallback(this,
				refresh));
	}
}
