/*
 * Shows one song sheet with its cover, title, description, song list, collect and download buttons
 * and a mini player. The sheet id comes from the intent, and its cached state picks the download
 * icon before the views are wired. View setup ends by requesting the sheet's songs behind a
 * loading indicator, with a callback bound to this activity. Cancelling a collection goes through
 * a confirmation dialog. Song and sheet-download observers are registered in onCreate and removed
 * in onDestroy.
 */
package com.branelia.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.core.SheetDownloadObserver;
import com.branelia.core.SheetDownloadSubject;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerSheetModel;
import com.branelia.network.model.MooerSongModel;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.HDPullHorizontalListView;
import com.branelia.widget.HorizontalListView;
import com.branelia.widget.MooerMiniPlayerView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 曲库二级目录详情界面
 */
public class MooreLibraryDetailActivity extends BaseFragmentActivity {

	@ResId(R.id.moore_librarydetail_back)
	private ImageView backButton;
	@ResId(R.id.cover)
	ImageView coverImage;
	@ResId(R.id.title)
	TextView titleText;
	@ResId(R.id.des)
	TextView descText;

	@ResId(R.id.play_all)
	private RelativeLayout playAllLayout;
	@ResId(R.id.play_all_txt)
	private TextView playAllText;
	@ResId(R.id.collect)
	ImageView collectButton;
	@ResId(R.id.down_load)
	ImageView downloadButton;
	
	@ResId(R.id.moorelibrarydetail_hplv)
	private HDPullHorizontalListView songList;
	@ResId(R.id.miniplayerview)
	MooerMiniPlayerView miniPlayer;
	
	/**
	 * Package-visible state shared with the listener and callback objects built with this
	 * activity.
	 */
	MooerSheetModel sheet;
	SongListAdapter songAdapter;
	
	/**
	 * Stays "" when the intent carries no extras.
	 */
	String sheetId = "";
	ArrayList<MooerSongModel> songs = new ArrayList<MooerSongModel>();
	
	/**
	 * downloaded is computed from the cache in onCreate before initViews reads it to choose the
	 * icon.
	 */
	boolean collected = false;
	boolean downloaded = false;

	private SongObserver cacheListener = new SongSelectListener(this);
	private SheetDownloadObserver countListener = new DetailDownloadListener(this);
	private void initViews() {
		backButton.setOnClickListener(new FinishClickListener(this));
		// The mini player is first given null as its song.
		miniPlayer.updateSong(null);
		if (downloaded) {
			downloadButton.setImageResource(R.drawable.moore_finish);
		} else {
			downloadButton.setImageResource(R.drawable.moore_not_download);
		}
		collectButton.setOnClickListener(new ToggleClickListener(this));
		playAllLayout.setOnClickListener(new PlaySheetClickListener(this));
		playAllText.setOnClickListener(new PlayAllClickListener(this));
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		// The adapter is attached to the refreshable list's inner view before loadSheetDetail, so
		// it already exists when the callback arrives.
		songAdapter = new SongListAdapter(this, this);
		HorizontalListView hslv = songList.getRefreshableView();
		hslv.setAdapter(songAdapter);
		loadSheetDetail();
	}
	
	public static void start(Context context, String sheetId) {
		Intent intent = new Intent(context, MooreLibraryDetailActivity.class);
		intent.putExtra("sheet_id", sheetId);
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}
	
	final void collectSheet(String sheetId) {
		// The loading indicator is shown before the request, and the callback object built with
		// this activity handles the response.
		showLoading(true);
		SongSheetApi.addChildrenSheet(sheetId,
				new CollectCallback(this));
	}

	/**
	 * Builds a two-button confirmation titled for cancelling the collection. Both button actions
	 * live in listener objects given this activity.
	 */
	final void showCancelCollectDialog() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("取消收藏");
		dialog.setPositiveButton(getString(R.string.confirm),
				new ConfirmDialogListener(this));
		dialog.setNegativeButton(getString(R.string.cancel),
				new DismissDialogListener(this));

		final AlertDialog alert = dialog.create();
		alert.show();
	}

	final void downloadSheet(String sheetId) {
		showLoading(true);
		SongSheetApi.removeChildrenSheet(sheetId,
				new UncollectCallback(this));
	}
	
	private void loadSheetDetail() {
		showLoading(true);
		SongSheetApi.getSheetSongList(sheetId , new MooreLibraryDetailSongListCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mooerlibiarydetail);
		Injector.inject(this);
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			// If extras exist but lack "sheet_id", getStringExtra returns null, so sheetId can be
			// null from here on.
			sheetId = intent.getStringExtra("sheet_id");
		}
		downloaded = MooerCacheManager.getInstance().isSheetCached(sheetId);
		// initViews already starts the network request, so the observers below are registered
		// after it is in flight.
		initViews();
		SongSubject.getTag().addObserver(cacheListener);
		SheetDownloadSubject.getTag().addObserver(countListener);
	}
	
	@Override
	protected void onDestroy() {
		// Both observers are removed before super.onDestroy, mirroring their registration in
		// onCreate.
		SongSubject.getTag().removeObserver(cacheListener);
		SheetDownloadSubject.getTag().removeObserver(countListener);
		super.onDestroy();
	}
}
