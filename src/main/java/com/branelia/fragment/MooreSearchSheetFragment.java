/*
 * Shows song-sheet search results in a pull-to-refresh horizontal list. The search key comes from
 * the fragment arguments. initViews sets up the adapter and refresh listener and starts the first
 * query. loadSheets then requests pages of ten matches, and a callback that receives this fragment
 * and the load flag handles them.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branelia.R;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerSheetModel;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class MooreSearchSheetFragment extends BaseFragment {

	@ResId(R.id.search_sheet_plv)
	HDPullHorizontalListView listView;
	SearchSheetAdapter sheetAdapter;
	@ResId(R.id.notresult_layout)
	LinearLayout notResultLayout;

	/**
	 * Current query; every loadSheets call replaces it, and the arguments set it before the first
	 * load.
	 */
	String searchKey = "";
	ArrayList<MooerSheetModel> sheets = new ArrayList<MooerSheetModel>();

	public MooreSearchSheetFragment() {
	}

	public static MooreSearchSheetFragment newInstance(String searchKey) {
		MooreSearchSheetFragment fragment = new MooreSearchSheetFragment();
		Bundle args = new Bundle();
		args.putString("search_key", searchKey);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews() {
		sheetAdapter = new SearchSheetAdapter(this, getActivity());
		listView.getRefreshableView().setAdapter(sheetAdapter);
		listView.setOnRefreshListener(new SearchSheetRefreshListener(this));

		loadSheets(true, searchKey);
	}

	/**
	 * true starts again at page 1. false continues from the number of sheets held, as count / 10 +
	 * 1, plus one when count is not a multiple of ten, so 10 sheets request page 2 and 15 request
	 * page 3.
	 */
	public void loadSheets(boolean loadMore, String sKey) {
		searchKey = sKey;
		int page;
		if (loadMore) {
			page = 1;
		} else {
			int count = sheets.size();
			page = count / 10 + 1;
			page += (count % 10 > 0) ? 1 : 0;
		}

		showLoading(true);

		SongSheetApi.searchSongSheets(sKey, page, 10, new SearchSheetCallback(this, loadMore));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_sheet, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Arguments are read before initViews because its first load uses searchKey; a missing
			// key gives an empty string.
			searchKey = args.getString("search_key", "");
		}
		Injector.inject(this, view);
		initViews();
	}
}
