/*
 * Shows the current user's collected items in a three-column pull-to-refresh grid, 12 per page.
 * onViewCreated injects the views, reads the current user, sets up the grid, loads page 1 and
 * subscribes sceneInfoObserver, which onDestroyView removes. The refresh, item-click and response
 * callbacks receive this fragment and share homeworks, page and collectAdapter with it.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.adapter.CollectAdapter;
import com.branelia.core.SceneInfoSubject;
import com.branelia.core.SceneInfoObserver;
import com.branelia.network.api.CollectionApi;
import com.branelia.network.model.HDHomeworkModel;
import com.branelia.network.model.HDUserModel;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

/**
 * 我的收藏
 */
public class HDCollectFragment extends BaseFragment {

	@ResId(R.id.pgv)
	PullToRefreshGridView gridView;
	CollectAdapter collectAdapter;
	private HDUserModel user;

	ArrayList<HDHomeworkModel> homeworks = new ArrayList<HDHomeworkModel>();
	int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A fragment restored from saved state hides itself in its own transaction, so the
		// recreated instance is not shown by default.
		if (savedInstanceState != null) {
			getFragmentManager().beginTransaction().hide(this).commit();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.hd_fragment_collect, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		user = AppParams.getInstance().getCurrentUser();
		initViews();
		loadCollections(true);
		SceneInfoSubject.getTag().addObserver(sceneInfoObserver);
	}

	@Override
	public void onDestroyView() {
		SceneInfoSubject.getTag().removeObserver(sceneInfoObserver);
		super.onDestroyView();
	}

	private void initViews() {
		collectAdapter = new CollectAdapter(getActivity(), homeworks);
		gridView.setAdapter(collectAdapter);
		// The adapter is also given the inner grid view that sits inside the pull-to-refresh
		// wrapper.
		collectAdapter.setParentView(((AdapterView) gridView.getRefreshableView()));
		gridView.getRefreshableView().setNumColumns(3);
		// BOTH lets the grid be pulled from the top and from the bottom, and each pull goes to
		// CollectRefreshListener.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		gridView.setOnRefreshListener(new CollectRefreshListener(this));
		gridView.setOnItemClickListener(new CollectItemClickListener(this));

	}

	/**
	 * A refresh shows loading and resets to page 1. Otherwise the stored page is requested
	 * unchanged. user must be set, since its id and token go with each request.
	 */
	final void loadCollections(boolean refresh) {
		if (refresh) {
			showLoading(true);
			page = 1;
		}
		CollectionApi.getCollectionList(user.userId, user.token, page, 12,
				new CollectResponseCallback(this, refresh));
	}

	/**
	 * As a field initializer this is created with the fragment, so it exists before onViewCreated
	 * subscribes it.
	 */
	private SceneInfoObserver sceneInfoObserver = new SceneInfoUpdateListener(this);

}
