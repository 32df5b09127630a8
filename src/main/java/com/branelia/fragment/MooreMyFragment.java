/*
 * Builds the "my" home page. onViewCreated injects the annotated views, registers five observers
 * with the song, sheet-collect, sheet-download, play-history and latest-radio subjects, reads the
 * cached play history and wires the click listeners and the horizontal sheet list. onResume
 * reloads the history and shows its first entry. loadSongs requests pages of ten sheets, and a
 * callback that holds this fragment receives them. The observers added in onViewCreated are
 * removed again in onDestroyView, so each view lifetime adds and removes them once.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.core.LatestRadioObserver;
import com.branelia.core.PlayHistoryObserver;
import com.branelia.core.SheetCollectObserver;
import com.branelia.core.LatestRadioSubject;
import com.branelia.core.PlayHistorySubject;
import com.branelia.core.SheetCollectSubject;
import com.branelia.core.SheetDownloadObserver;
import com.branelia.core.SheetDownloadSubject;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerSheetModel;
import com.branelia.network.model.MooerSongModel;
import com.branelia.network.response.MooerSongListResponse;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.branelia.widget.MooerMiniPlayerView;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 我的主页
 * 
 */
public class MooreMyFragment extends BaseFragment {

	@ResId(R.id.item_moore_search)
	private ImageView searchButton;

	@ResId(R.id.lately_play_layout)
	private LinearLayout latelyPlayLayout;
	@ResId(R.id.not_collect_layout)
	LinearLayout notCollectLayout;
	@ResId(R.id.lately_play_cover)
	private ImageView latelyPlayCover;
	@ResId(R.id.lately_play_name)
	private TextView latelyPlayName;
	@ResId(R.id.lately_play_num)
	private TextView latelyPlayNum;
	@ResId(R.id.radio_lately_play_layout)
	private LinearLayout radioLatelyPlayLayout;
	@ResId(R.id.radio_lately_play_cover)
	ImageView radioLatelyPlayCover;
	@ResId(R.id.radio_lately_play_name)
	TextView radioLatelyPlayName;

	@ResId(R.id.moorecollect_hplv)
	HDPullHorizontalListView collectListView;
	MyFragmentSheetAdapter listAdapter;
	@ResId(R.id.miniplayerview)
	MooerMiniPlayerView miniPlayerView;
	
	@ResId(R.id.go_play)
	private ImageView goPlayButton;

	/**
	 * Sheets held so far; loadSongs uses their count to work out the next page to request.
	 */
	ArrayList<MooerSheetModel> sheets = new ArrayList<MooerSheetModel>();
	/**
	 * Cached play history, refilled by loadHistory and read by onResume.
	 */
	ArrayList<MooerSongModel> songs = new ArrayList<MooerSongModel>();
	private MooerSongListResponse historyResponse;

	public MooreMyFragment() {
	}

	/**
	 * Creates the fragment with an empty argument bundle.
	 */
	public static MooreMyFragment newInstance() {
		MooreMyFragment fragment = new MooreMyFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Each observer holds this fragment. The same instances are added in onViewCreated and removed
	 * in onDestroyView, so they must not be replaced in between.
	 */
	private SheetCollectObserver sheetCollectObserver = new MooreMyLoginCallback(this);
	private PlayHistoryObserver playerListener = new MyFragmentRefreshListener(this);
	private SheetDownloadObserver sheetDownloadObserver = new MyFragmentCountListener(this);
	private LatestRadioObserver captionListener = new MyFragmentRadioListener(this);
	private SongObserver coverListener = new MyFragmentSongListener(this);

	/**
	 * Picks the page to request. true asks for page 1; false derives the page from the number of
	 * sheets held, as count / 10 + 1, plus one more when count is not a multiple of ten. For
	 * example 0 sheets gives page 1, 20 gives page 3 and 25 gives 2 + 1 + 1 = 4. The loading
	 * indicator is shown before the request, and the callback receives the same flag.
	 */
	final void loadSongs(boolean loadMore) {
		int page;
		if (loadMore) {
			page = 1;
		} else {
			int count = sheets.size();
			page = count / 10 + 1;
			page += (count % 10 > 0) ? 1 : 0;
		}

		showLoading(true);

		SongSheetApi.getChildrenSongSheets(page, 10, new MooreMySheepCallback(this, loadMore));
	}

	private void initViews() {
		// Resets the mini player to no song before any listener is attached.
		miniPlayerView.updateSong(null);

		searchButton.setOnClickListener(new MyFragmentSearchClick(this));
		latelyPlayCover.setOnClickListener(new MyFragmentPlayClick(this));
		latelyPlayLayout.setOnClickListener(new MyFragmentHistoryClick(this));
		radioLatelyPlayLayout.setOnClickListener(new MyFragmentHomeClick(this));
		radioLatelyPlayCover.setOnClickListener(new MooreMyHomeClickListener(this));
		goPlayButton.setOnClickListener(new MooreMyActionClickListener(this));
		listAdapter = new MyFragmentSheetAdapter(this, getActivity());
		collectListView.getRefreshableView().setAdapter(listAdapter);
		collectListView.setOnRefreshListener(new MooreMyRefreshListener(this));

		// The first load always starts at page 1.
		loadSongs(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mooremy, null);
	}

	@Override
	public void onDestroyView() {
		// Removes the same five observer instances that onViewCreated added, before the superclass
		// tears down the view.
		SongSubject.getTag().removeObserver(coverListener);
		SheetCollectSubject.getTag().removeObserver(sheetCollectObserver);
		SheetDownloadSubject.getTag().removeObserver(sheetDownloadObserver);
		PlayHistorySubject.getTag().removeObserver(playerListener);
		LatestRadioSubject.getTag().removeObserver(captionListener);
		super.onDestroyView();
	}

	/**
	 * Copies the cached history list into songs. When the cache returns null, the previous
	 * contents are kept unchanged.
	 */
	final void loadHistory() {
		historyResponse = MooerCacheManager.getInstance().getHistorySongList();
		if (historyResponse != null) {
			songs.clear();
			songs.addAll(historyResponse.list);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		loadHistory();
		// Shows the most recent entry only when there is history. For example, three cached songs
		// show the first song's cover and title and the count text "3 >>". With no history the
		// views keep what they showed before.
		if (songs != null && songs.size() > 0) {
			MooerSongModel song = songs.get(0);
			ImageProxy.displayImage(latelyPlayCover, song.coverPath);
			latelyPlayNum.setText(songs.size() + " >>");
			latelyPlayName.setText(song.title);
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection has to run first, since the observers and initViews use the annotated view
		// fields, which stay null until then.
		Injector.inject(this, view);
		SongSubject.getTag().addObserver(coverListener);
		SheetCollectSubject.getTag().addObserver(sheetCollectObserver);
		SheetDownloadSubject.getTag().addObserver(sheetDownloadObserver);
		PlayHistorySubject.getTag().addObserver(playerListener);
		LatestRadioSubject.getTag().addObserver(captionListener);
		
		// History is loaded before initViews so that songs is already filled when the views are
		// set up.
		loadHistory();
		initViews();
	}

}
