/*
 * Shows a listen mode screen with song groups in a horizontal list and controls playback by
 * sending integer commands to HDListenModeService in startService intents under the "extra0" key.
 * On create it starts the service and reads the service's static state: its groups, group index
 * and playing flag. If the service holds no groups, the groups are fetched over HTTP; otherwise
 * the screen is redrawn from that state. A NotifySongChange observer is added in onCreate and
 * removed in onDestroy, and it refreshes the current song panel and seek bar from each song
 * update.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.api.HDListenModeApis;
import com.branelia.network.model.HDSongGroupModel;
import com.branelia.network.model.HDSongModel;
import com.branelia.network.response.HDSongGroupResponse;
import com.branelia.notify.NotifyBase;
import com.branelia.notify.NotifySongChange;
import com.branelia.service.HDListenModeService;
import com.branelia.widget.HDPullHorizontalListView;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

public class HDListenModeActivity extends BaseFragmentActivity {

	@ResId(R.id.back_btn)
	private ImageView mBackBtn;
	
	@ResId(R.id.hlv)
	private HDPullHorizontalListView hlv;
	
	@ResId(R.id.btn_pre)
	private ImageView preBtn;
	
	@ResId(R.id.btn_next)
	private ImageView nextBtn;
	
	@ResId(R.id.btn_play)
	private ImageView playBtn;
	
	@ResId(R.id.current_song_layout)
	private View curSongLayout;
	
	@ResId(R.id.current_type)
	private TextView curTypeTv;
	
	@ResId(R.id.current_name)
	private TextView curNameTv;
	
	@ResId(R.id.current_pos)
	private TextView curPosTv;
	
	@ResId(R.id.song_duration)
	private TextView songDurationTv;
	
	@ResId(R.id.seekBar)
	private SeekBar seekBar;
	
	@ResId(R.id.seekBarVolume)
	private SeekBar valumeSeekBar;
	
	@ResId(R.id.btn_valume)
	private ImageView valumeBtn;
	
	private SongGroupAdapter adapter;
	private ArrayList<HDSongGroupModel> songGroups = new ArrayList<HDSongGroupModel>();
	/**
	 * Read from the service on create, then set by startCommad, where command 3 clears it and any
	 * other command sets it; setIsPlaying copies each change back to the service.
	 */
	private boolean isPlaying = false;

	private AudioManager audioManager;
	/**
	 * True while the user drags the position bar, so updateCurrentSongView leaves the position
	 * label and bar alone and incoming updates do not move the thumb under the finger.
	 */
	private boolean isSeekBarTouching = false;
	
	/**
	 * Index of the highlighted group; the adapter compares each row position with it to choose the
	 * focus frame.
	 */
	private int songGroupIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_activity_listenmode);
        Injector.inject(this);
        
        initView();
        
		Intent i = new Intent(this, HDListenModeService.class);
		startService(i);
		
		// Reading the service state lets a reopened screen show the groups and current song
		// without a new request; an empty list means nothing has been loaded yet, so data is
		// requested.
		songGroups = HDListenModeService.getSongGroups();
		songGroupIndex = HDListenModeService.getGroupIndex();
		isPlaying = HDListenModeService.isIsPlaying();
		if(songGroups.size() == 0){
			requestData();
		}else{
			adapter.notifyDataSetChanged();
			updateCurrentSongView(HDListenModeService.getCurSong());
			playBtn.setImageResource(isPlaying?R.drawable.listen_mode_pause:R.drawable.listen_mode_play);
		}
		
		NotifySongChange.getInstance().addObserver(notifySongChange);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	// On channels "79" and "80", leaving the screen sends command 3, which this class treats
    	// as pause.
    	if(AppEnvironment.CHANNEL.equals("79") || AppEnvironment.CHANNEL.equals("80")){
    		startCommad(3);
    	}
    }
    
    @Override
    protected void onDestroy() {
    	NotifySongChange.getInstance().removeObserver(notifySongChange);
    	super.onDestroy();
    }
    
    private void initView(){
		//返回
		mBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		preBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startCommad(4);
			}
		});
		
		nextBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startCommad(5);
			}
		});
		
		playBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles playback: when playing it sends 3, which clears the playing state, and
				// otherwise it sends 2, which sets it.
				if(isPlaying){
					startCommad(3);
				}else{
					startCommad(2);
				}
			}
		});
		
		// Seeking is enabled only on channels "79" and "80"; on every other channel the bar only
		// shows position.
		if(!AppEnvironment.CHANNEL.equals("79") && !AppEnvironment.CHANNEL.equals("80")){
			seekBar.setEnabled(false);
		}else{
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// The seek is sent once, when the finger is released, rather than on each
					// progress change, and the label is set from the bar at once.
					changeProgress(seekBar.getProgress());
					curPosTv.setText(getTimeStr(seekBar.getProgress()));
					isSeekBarTouching = false;
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					isSeekBarTouching = true;
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
				}
			});
		}
		
		audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
		// The bar's range is the music stream's own maximum index, so its progress can be passed
		// unchanged to setStreamVolume.
		int maxStream = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		valumeSeekBar.setMax(maxStream);
		valumeSeekBar.setProgress(curVolume);
		
		valumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Flags of 0 change the music volume without asking the system to show its volume
				// panel.
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0); 
			}
		});
		valumeSeekBar.setVisibility(View.GONE);
		
		valumeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				valumeSeekBar.setVisibility(valumeSeekBar.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
			}
		});
		
		hlv.setMode(PullToRefreshBase.Mode.DISABLED);
        hlv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Records the chosen group and redraws the highlight, then sends command 1; if
				// playback was on, command 2 follows so it keeps playing, and the index is then
				// stored in the service so it survives reopening.
				songGroupIndex = position;
				adapter.notifyDataSetChanged();
		        setSongList(songGroups.get(position));
		        
				if(isPlaying){
					startCommad(2);
				}
				HDListenModeService.setGroupIndex(songGroupIndex);
			}
		});
        
        adapter = new SongGroupAdapter();
        hlv.getRefreshableView().setAdapter(adapter);
        
        // Stays hidden until song information arrives, because updateCurrentSongView makes it
        // visible.
        curSongLayout.setVisibility(View.GONE);
    }
    
    private NotifySongChange.Observer notifySongChange = new NotifySongChange.Observer() {
		
		@Override
		public void notify(NotifyBase.NotifyType type, final HDSongModel hdSongModel) {
			// The view update is posted through BraneliaApp's handler rather than run inside the
			// notifying call.
			BraneliaApp.getHandler().post(new Runnable() {
				
				@Override
				public void run() {
					if(hdSongModel != null){
						updateCurrentSongView(hdSongModel);
					}
				}
			});
		}
	};
	
	private void updateCurrentSongView(HDSongModel hdSongModel){
		if(hdSongModel != null){
	        if(curSongLayout.getVisibility() == View.GONE){
	        	curSongLayout.setVisibility(View.VISIBLE);
	        }
	        
	        // A zero millisecond duration is filled in from the seconds field, for example 215
	        // gives 215000; the model itself is changed, so later updates with the same object
	        // skip this step.
	        if(hdSongModel.durationMs == 0){
	        	hdSongModel.durationMs = hdSongModel.duration * 1000;
	        }
	        curTypeTv.setText(HDListenModeService.getCurTypeName());
	        // Every occurrence of the format text is removed from the file name, for example
	        // "song.mp3" with a format of ".mp3" shows as "song".
	        curNameTv.setText(hdSongModel.fileName.replace(hdSongModel.fileFormat, ""));
			songDurationTv.setText(getTimeStr(hdSongModel.durationMs));
			
			if(!isSeekBarTouching){
				curPosTv.setText(getTimeStr(hdSongModel.curPos));
				// The bar's maximum is in milliseconds, so its progress, and the value later given
				// to changeProgress, are milliseconds as well.
				seekBar.setMax(hdSongModel.durationMs);
				seekBar.setProgress(hdSongModel.curPos);
			}
		}
	}
	
	private void requestData(){
		showLoading(true);

		HDListenModeApis.getSongs(new HttpCallback<HDSongGroupResponse>() {

			@Override
			public void onSuccess(HDSongGroupResponse baseData) {
				// A successful reply with groups replaces the list, stores it in the service with
				// index 0 and loads the first group; the panel and list stay invisible under the
				// loading view for 2000 ms before being shown. An empty or failed reply only hides
				// the loading view, leaving the list empty.
				if(baseData.isSuccess()){
					songGroups.clear();
					if(baseData.songGroups != null && baseData.songGroups.size() > 0){
						curSongLayout.setVisibility(View.INVISIBLE);
						hlv.setVisibility(View.INVISIBLE);
						
						songGroups.addAll(baseData.songGroups);
						HDListenModeService.setSongGroups(songGroups);
						HDListenModeService.setGroupIndex(0);
						
						setSongList(songGroups.get(0));
						adapter.notifyDataSetChanged();
						
						BraneliaApp.getHandler().postDelayed(new Runnable() {
							
							@Override
							public void run() {
								showLoading(false);
								curSongLayout.setVisibility(View.VISIBLE);
								hlv.setVisibility(View.VISIBLE);
							}
						}, 2000);
					}else{
						showLoading(false);
					}
				}else{
					showLoading(false);
				}
			}
			
			@Override
			public void onFailed(HDSongGroupResponse failData, Throwable error) {
				showLoading(false);
			}
		});
	}
	
	/**
	 * Keeps the flag, the play or pause icon and the service's copy of the flag in step.
	 */
	private void setIsPlaying(boolean isPlaying){
		this.isPlaying = isPlaying;
		playBtn.setImageResource(isPlaying?R.drawable.listen_mode_pause:R.drawable.listen_mode_play);
		
		HDListenModeService.setIsPlaying(this.isPlaying);
	}
	
	private void setSongList(HDSongGroupModel songGroup){
	
		// Sends only command 1; the intent carries no group data.
		Intent i = new Intent(this, HDListenModeService.class);
		i.putExtra("extra0", 1);
		startService(i);
	}
	
	/**
	 * Command 6 carries the target position, in milliseconds, under "extra1".
	 */
	private void changeProgress(int curPos){
		Intent i = new Intent(this, HDListenModeService.class);
		i.putExtra("extra0", 6);
		i.putExtra("extra1", curPos);
		startService(i);
	}
	
	/**
	 * Each command goes through startService, which also starts the service if it is not running.
	 * After sending, the local state is set: 3 means paused and every other command (2, 4 or 5
	 * here) means playing.
	 */
	private void startCommad(int cmd){
		Intent i = new Intent(this, HDListenModeService.class);
		i.putExtra("extra0", cmd);
		startService(i);
		if(cmd == 3){
			setIsPlaying(false);
		}else{
			setIsPlaying(true);
		}
	}
    
    /**
     * Builds each row from songGroups by position and reuses recycled rows through a ViewHolder
     * kept in the view's tag.
     */
    private class SongGroupAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return songGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflaterUtils.inflate(HDListenModeActivity.this, R.layout.hd_item_song, null);
				holder = new ViewHolder();
				holder.gap = convertView.findViewById(R.id.gap);
				holder.coverFrame = (ImageView)convertView.findViewById(R.id.cover_frame);
				holder.cover = (ImageView)convertView.findViewById(R.id.cover);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			HDSongGroupModel songGroupModel = songGroups.get(position);
			
			holder.cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageProxy.displayCover(holder.cover, songGroupModel.cover);
			
			if(position == songGroupIndex){
				holder.coverFrame.setImageResource(R.drawable.listen_mode_item_focus);
			}else{
				// The frame is cleared on purpose, because a recycled row may still show the focus
				// frame from another position.
				holder.coverFrame.setImageBitmap(null);
			}
			
			// Only the first item shows the leading gap, so the list has a margin before its first
			// cover.
			holder.gap.setVisibility(position==0?View.VISIBLE:View.GONE);
			
			return convertView;
		}
		
		private class ViewHolder{
			View gap;
			ImageView coverFrame;
			ImageView cover;
		}
    	
    }
    
	/**
	 * Turns milliseconds into "mm:ss": 125000 becomes 125 seconds, which is minute 2 and second 5,
	 * giving "02:05". Minutes above 99 print in full, so 6000 seconds gives "100:00".
	 */
	public String getTimeStr(int time){
		time = time/1000;
		StringBuffer AudioTime = new StringBuffer();
		String timeStr = "";
		try{
			int minute = time/60;
			int second = time%60;

			if(minute<10)AudioTime.append("0");
			AudioTime.append(minute);
			AudioTime.append(":");
			if(second<10)AudioTime.append("0");
			AudioTime.append(second);
			
			timeStr = AudioTime.toString();
			
		}catch(Exception e){
			e.printStackTrace();
			timeStr = String.valueOf(time);
		}
		
		return timeStr;
	}
}
