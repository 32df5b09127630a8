/*
 * Tab listing comments for the signed-in tutor in a pull-to-refresh list. setupViews installs the
 * adapter, enables pulling from both ends with one refresh listener, and loads once. Each load
 * requests the comment list for the current user's tutorId and hands the result to
 * TutorCommentListCallback.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorCommentModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class HDTutorTabRecordFragment extends BaseFragment {

	@ResId(R.id.plv)
	PullToRefreshListView listView;
	
	TutorRecordAdapter adapter;
	ArrayList<HDTutorCommentModel> records = new ArrayList<HDTutorCommentModel>();
	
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
		View view = inflater.inflate(R.layout.hd_fragment_tutor_tab_record, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		Injector.inject(this, view);
		setupViews();
	}
	
	private void setupViews() {
		adapter = new TutorRecordAdapter(this);
		listView.getRefreshableView().setAdapter(adapter);
		// Pulling down and pulling up both reach TutorRecordRefreshListener.
		listView.setMode(Mode.BOTH);
		listView.setOnRefreshListener(new TutorRecordRefreshListener(this));
		
		loadRecords(true);
	}
	
	final void loadRecords(boolean reset) {
		showLoading(true);
		TutorApi.getTutorCommentList(
				AppParams.getInstance().getCurrentUser().tutorId,
				new TutorCommentListCallback(this));
	}
}
