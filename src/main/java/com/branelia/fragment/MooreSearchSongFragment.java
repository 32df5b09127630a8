/*
 * Shows song search results in a pull-to-refresh horizontal list. The search key and a search type
 * come from the fragment arguments. initViews sets up the adapter and refresh listener and starts
 * the first query. loadSongs then requests pages of ten matches, and a callback given this
 * fragment and the load flag handles them.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branelia.R;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerSongModel;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class MooreSearchSongFragment extends BaseFragment {

	@ResId(R.id.search_song_plv)
	HDPullHorizontalListView listView;
	SearchSongAdapter songAdapter;
	@ResId(R.id.notresult_layout)
	LinearLayout notResultLayout;

	/**
	 * Current query; each loadSongs call replaces it.
	 */
	String searchKey = "";
	ArrayList<MooerSongModel> songs = new ArrayList<MooerSongModel>();
	/**
	 * Search type taken from the arguments under "type", or 0 when absent.
	 */
	private int searchType;

	public MooreSearchSongFragment() {
	}

	public static MooreSearchSongFragment newInstance(String searchKey, int searchType) {
		MooreSearchSongFragment fragment = new MooreSearchSongFragment();
		Bundle args = new Bundle();
		args.putString("search_key", searchKey);
		args.putInt("type", searchType);
		fragment.setArguments(args);
		return fragment;
	}

	private void initViews() {
		songAdapter = new SearchSongAdapter(this, getActivity());
		listView.getRefreshableView().setAdapter(songAdapter);
		listView.setOnRefreshListener(new SearchSongRefreshListener(this));

		loadSongs(true, searchKey);
	}

	/**
	 * true starts again at page 1. false continues from the number of songs held, as count / 10 +
	 * 1, plus one when count is not a multiple of ten. So 0 songs request page 1, 30 request page
	 * 4 and 35 request page 5.
	 */
	public void loadSongs(boolean loadMore, String sKey) {
		searchKey = sKey;

		int page;
		if (loadMore) {
			page = 1;
		} else {
			int count = songs.size();
			page = count / 10 + 1;
			page += (count % 10 > 0) ? 1 : 0;
		}

		showLoading(true);

		SongSheetApi.searchSongs(sKey, page, 10, new SearchSongCallback(this, loadMore));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_song, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both arguments are read before injection and initViews, so the first query uses the
		// passed key.
		Bundle args = getArguments();
		if (args != null) {
			searchKey = args.getString("search_key", "");
			searchType = args.getInt("type",0);
		}
		Injector.inject(this, view);
		initViews();
	}

}
