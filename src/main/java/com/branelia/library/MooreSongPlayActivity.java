/*
 * Playback screen for a list of songs passed through the intent. start() stamps every song with
 * the sheet title as its category, then sends the list and the start index; onCreate restores
 * them, clamps the index, reads the saved play and sleep modes, wires the buttons and posts
 * SongPlayInitRunnable. Button taps drive the MooerService singleton, while SongPlayListener and
 * CaptionCallback feed state back through refreshPlayback, showSong and the captions fragment. The
 * playing flag is the shared state that picks the play or pause icon and decides whether the cover
 * spins.
 */
package com.branelia.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.core.SongObserver;
import com.branelia.core.SongSubject;
import com.branelia.fragment.MooreSongCaptionsFragment;
import com.branelia.manager.MooerCacheManager;
import com.branelia.network.api.SongSheetApi;
import com.branelia.network.model.MooerBaseSongModel;
import com.branelia.network.model.MooerSheetModel;
import com.branelia.network.model.MooerSongModel;
import com.branelia.service.MooerService;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.GifView;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class MooreSongPlayActivity extends  BaseFragmentActivity implements OnClickListener{
	
	@ResId(R.id.back_layout)
	private View backLayout;
	@ResId(R.id.title)
	private TextView titleView;
	@ResId(R.id.category)
	private TextView categoryView;
	@ResId(R.id.duration)
	private TextView durationView;
	@ResId(R.id.seekbar)
	private SeekBar seekBar ;
	@ResId(R.id.play_mode)
	private ImageView playModeView;
	@ResId(R.id.sleep_mode)
	private ImageView sleepModeView;
	@ResId(R.id.pre)
	private ImageView prevView;
	@ResId(R.id.play)
	private ImageView playView;
	@ResId(R.id.next)
	private ImageView nextView;
	@ResId(R.id.song_cover_img)
	private GifView coverView;
	
	/**
	 * Songs from the intent; songIndex points into this list and is clamped to a valid index in
	 * onCreate.
	 */
	ArrayList<MooerSongModel> songList;
	MooerSongModel currentSong;
	int songIndex;
	/**
	 * 0 shows the list icon, 1 the random icon and any other value the single icon; taps cycle it
	 * 0, 1, 2, 0.
	 */
	private int playMode;
	/**
	 * 0 means off and any other value on; taps toggle it between 0 and 1.
	 */
	private int sleepMode;
	/**
	 * Set in refreshPlayback from player updates rather than by taps; selects the play or pause
	 * icon and whether the cover animates.
	 */
	boolean playing = false;
	SongObserver playerListener = new SongPlayListener(this);
	MooreSongCaptionsFragment captionsFragment;
	/**
	 * Wraps one song in a list, so the play screen always receives a list and starts at index 0.
	 */
	public static void startSingle(Context _ctx, MooerSheetModel _sheet, MooerSongModel _song) {
		ArrayList<MooerSongModel> list = new ArrayList<MooerSongModel>();
		list.add(_song);
		start(_ctx, _sheet, list, 0);
	}
	
	/**
	 * The sheet title is written into the song objects themselves, so the caller's list items
	 * change too; a null sheet leaves their categories as they are.
	 */
	public static void start(Context _ctx, MooerSheetModel _sheet, ArrayList<MooerSongModel> _list, int _index) {
		if(_sheet!=null){
			for(MooerSongModel _m : _list){
				_m.category = _sheet.title;
			}
		}
		Intent i = new Intent(_ctx, MooreSongPlayActivity.class);
		// The list travels as a Serializable extra and is read back with getSerializableExtra in
		// onCreate.
		i.putExtra("extra0", _list);
		i.putExtra("extra1", _index);
		ViewEffectUtils.startActivityWithAnim(_ctx, i, ScrollDirection.HORIZONTAL);
	}

	/**
	 * Replaces the service playlist with this screen's list, moves to songIndex and starts
	 * playback, then applies both modes; the playlist has to be set before the index and play
	 * calls. Any exception is only printed.
	 */
	final void syncService(){
		try{
			MooerService s = MooerService.getInstance();
			s.setPlayList(2, songList);
			s.setCurrentIndex(songIndex);
			s.play();
			s.setPlayMode(playMode);
			s.setSleepMode(sleepMode);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A MooerSongModel marks playback active, and any other value, null included, marks it
	 * stopped. Icons refresh when playback flips from stopped to active, and on every stopped
	 * update.
	 */
	void refreshPlayback(MooerBaseSongModel _song){
		if(_song!=null && _song instanceof MooerSongModel){
			if(!playing){
				playing = true;
				refreshModeIcons();
			}
			MooerSongModel _m = (MooerSongModel)_song;
			titleView.setText(_m.title);
			
			// Progress is an integer percentage: curPos 30000 with durationMs 120000 gives
			// 30000*100/120000 = 25. A duration of 0 or less disables seeking and clears the time,
			// which also avoids dividing by zero. curPos*100 is int arithmetic, so it overflows
			// once curPos exceeds 21474836.
			if(_m.durationMs>0){
				durationView.setText(_m.getLeftTime());
				seekBar.setEnabled(true);
				seekBar.setProgress( _m.curPos*100/ _m.durationMs);
			}else{
				seekBar.setEnabled(false);
				durationView.setText("");
			}
		}else{
			playing = false;
			refreshModeIcons();
		}
	}
	
	/**
	 * Records the song as current, hides the category line when it is empty, loads the cover and
	 * requests the captions.
	 */
	void showSong(MooerSongModel _song){
		currentSong = _song;
		if(TextUtils.isEmpty(currentSong.category)){
			categoryView.setVisibility(View.GONE);
			titleView.setText(currentSong.title);
		}else{
			categoryView.setVisibility(View.VISIBLE);
			categoryView.setText(currentSong.category);
			titleView.setText(currentSong.title);
		}
		coverView.loadCover(currentSong.coverPath);
		loadSongDetail();
	}
	
	
	private void initListeners(){
		backLayout.setOnClickListener(this);
		playView.setOnClickListener(this);
		prevView.setOnClickListener(this);
		nextView.setOnClickListener(this);
		playModeView.setOnClickListener(this);
		sleepModeView.setOnClickListener(this);
		
		// Seeking stays disabled until refreshPlayback sees a song with a positive duration.
		seekBar.setEnabled(false);
		seekBar.setOnSeekBarChangeListener(new SongSeekBarListener(this));
		refreshModeIcons();
	}
	
	
	/**
	 * Creates a new captions fragment on each call and replaces whatever is in the caption
	 * container.
	 */
	final void showCaptions(){
		captionsFragment = new MooreSongCaptionsFragment();
		this.replaceFragment(captionsFragment, R.id.caption_layout, 0);
	}
	
	
	/**
	 * 3600 degrees over 100000 ms is ten turns, one every 10 s at a linear rate, repeated forever
	 * while playing; when playback stops the animation is cleared.
	 */
	final void updateCoverAnimation(){
		if(playing){
			RotateAnimation ra = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			ra.setDuration(100000);
			ra.setRepeatCount(Animation.INFINITE);
			ra.setFillAfter(true);
			ra.setInterpolator(new LinearInterpolator());
			coverView.startAnimation(ra);
		}else{
			coverView.clearAnimation();
		}
	}
	
	final void refreshModeIcons(){
		if(playMode==0){
			playModeView.setImageResource(R.drawable.mooer_mode_list);
		}else if(playMode==1){
			playModeView.setImageResource(R.drawable.mooer_mode_random);
		}else{
			playModeView.setImageResource(R.drawable.mooer_model_single);
		}
		sleepModeView.setImageResource( sleepMode==0 ? R.drawable.mooer_sleepmode_close : R.drawable.mooer_sleepmode_open);
		playView.setImageResource(playing ? R.drawable.mooer_pause : R.drawable.mooer_play);
	}
	
	/**
	 * Set when a caption request starts; while it is true, loadSongDetail returns without
	 * requesting again.
	 */
	boolean requestingDetail = false;
	private void loadSongDetail(){
		if(requestingDetail){
			return;
		}
		// _m captures the song at request time, so the callback knows which song the captions
		// belong to even if currentSong changes later.
		MooerSongModel _m = currentSong;
		requestingDetail = true;
	
		CaptionCallback cb=new CaptionCallback(this,_m);
		// Scene songs use the cached caption lookup and other songs the plain one; both report to
		// the same callback.
		if(currentSong.isSceneSong){
			SongSheetApi.getSongZimuListCached(currentSong.songId, cb);
		}else{
			SongSheetApi.getSongZimuList(currentSong.songId, cb);
		}
	}
	
	public void seekTo(int _p){
		try{
			MooerService.getInstance().seekTo(_p);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void skipTo(int _m){
		try{
			MooerService.getInstance().playAt(_m);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		// The service is fetched before any branch runs, so if that call throws, no branch runs,
		// the back tap included, and the exception is only printed.
		try{
			MooerService s = MooerService.getInstance();
			if(v==backLayout){
				finish();
			}else if(v==playView){
				// Play or pause follows the playing flag, so the icon changes only when the next
				// player update arrives.
				if(playing){
					s.pause();
				}else{
					s.play();
				}
			}else if(v==prevView){
				s.playPrevious();
			}else if(v==nextView){
				s.playNext();
			}else if(v==playModeView){
				// Cycles 0, 1, 2, 0; the new mode is shown, sent to the service and saved in the
				// cache manager, which onCreate reads on the next launch.
				playMode = playMode != 2 ? playMode + 1 : 0;
				refreshModeIcons();
				s.setPlayMode(playMode);
				MooerCacheManager.getInstance().setPlayMode(playMode);;
			}else if(v==sleepModeView){
				// Toggles between 0 and 1 with a toast, then applies and saves the value the same
				// way as the play mode.
				if(sleepMode==0){
					sleepMode = 1;
					showToast(R.string.mooer_sleep_on);
				}else{
					sleepMode = 0;
					showToast(R.string.mooer_sleep_off);
				}
				s.setSleepMode(sleepMode);
				MooerCacheManager.getInstance().setSleepMode(sleepMode);
				refreshModeIcons();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mooer_song_play);
		Injector.inject(this);
		songList = (ArrayList<MooerSongModel>)getIntent().getSerializableExtra("extra0");
		songIndex = getIntent().getIntExtra("extra1", 0);
		
		// An out-of-range index from the intent, such as 5 for a 3-song list, falls back to 0. If
		// the list extra is missing, songList is null and size() throws.
		if(songIndex<0 || songIndex>=songList.size()){
			songIndex = 0;
		}
		
		playMode = MooerCacheManager.getInstance().getPlayMode();
		sleepMode = MooerCacheManager.getInstance().getSleepMode();
		
		
		initListeners();
		// Posted with zero delay, so SongPlayInitRunnable runs on a later message, after onCreate
		// has returned.
		getHandler().postDelayed(new SongPlayInitRunnable(this), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaches playerListener from the song subject, so it stops calling into this activity.
		SongSubject.getInstance().removeObserver(playerListener);
	}
	
}
