/*
 * Message tab showing the signed-in tutor's leave messages in pages, with pull to refresh and item
 * clicks. After injection it wires the adapter and listeners and requests page 1. It then adds its
 * observer to the subject, and onDestroy takes the observer off again.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.R;
import com.branelia.core.StudentMessagesObserver;
import com.branelia.core.StudentMessagesSubject;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorMessageModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

/**
 * Message tab with a paged list of leave messages, registered with StudentMessagesSubject while the
 * fragment lives.
 */
public class HDTutorTabMsgFragment extends BaseFragment {
	
	@ResId(R.id.plv)
	PullToRefreshListView listView;
	
	TutorMsgTabAdapter adapter;
	ArrayList<HDTutorMessageModel> messages = new ArrayList<HDTutorMessageModel>();
	private StudentMessagesObserver messageListener = new TutorMsgChangeListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A fragment restored from saved state hides itself until a later transaction shows it.
		if (savedInstanceState != null) {
			getFragmentManager().beginTransaction().hide(this).commit();
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hd_fragment_tab_tutor_msg, null);
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// This drops the subject's reference to this fragment's listener.
		StudentMessagesSubject.getTag().removeObserver(messageListener);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Injector.inject(this, view);
		
		setupViews();
		
		// Registration comes after setupViews, so the adapter exists before any change
		// notification arrives.
		StudentMessagesSubject.getTag().addObserver(messageListener);
	}
	
	private void setupViews() {
		adapter = new TutorMsgTabAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);
		listView.setOnRefreshListener(new TutorMsgRefreshListener(this));
		listView.setOnItemClickListener(new MessageItemClickListener(this));
		
		loadMessages(true);
	}
	
	final void loadMessages(boolean reset) {
		int page = 1;
		if (!reset) {
			// Same paging as the account tab, at 10 per page: 10 held messages give 10 / 10 + 1 +
			// 0 = 2.
			page = (messages.size() / 10) + 1 + (messages.size() % 10 > 0 ? 1 : 0);
		}
		
		showLoading(true);
		// The request carries only page and size, with no user id. The reset flag is handed to the
		// callback.
		TutorApi.getLeaveMessageList(
				page,
				10,
				new TutorTabMessageListCallback(this, reset));
	}
}
