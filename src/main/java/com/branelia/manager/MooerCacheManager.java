/*
 * Handles local state for a song and radio player. Song lists are stored per sheet through
 * GyObjectDbManger and checked against the song files on disk. A sheet download runs behind a
 * progress dialog that SheetDownloadCallback updates and closes through the package-private task
 * and dialog fields. The play history, last radio, per-radio position, play mode and sleep mode
 * are kept in shared preferences, and most of these are read back with a default when nothing was
 * saved.
 */
package com.branelia.manager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.SystemClock;
import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.branelia.db.GyObjectDbManger;
import com.branelia.download.MooerSongDownloadTask;
import com.branelia.network.model.MooerRadioModel;
import com.branelia.network.model.MooerSongModel;
import com.branelia.network.response.MooerSongListResponse;
import com.branelia.preload.CacheFileNames;
import com.branelia.util.FileUtils;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

import java.util.ArrayList;

public class MooerCacheManager {
    
    private static MooerCacheManager instance = new MooerCacheManager();
    
    private MooerCacheManager(){}
    
    public static MooerCacheManager getInstance(){
        return instance;
    }
    
    /**
     * Stamps the sheet id onto the response before handing it to addAsync; the logged time covers
     * only that call. A null response is ignored.
     */
    public void cacheSheetSongList(String sheetId, MooerSongListResponse songs){
        if(songs!=null){
            songs.sheetId = sheetId;
            long startTime = SystemClock.uptimeMillis();
            GyLog.d("MooerCacheManager cacheSheetSongList start...");
            GyObjectDbManger.addAsync(songs);
            GyLog.d("MooerCacheManager cacheSheetSongList end! use time:"+(SystemClock.uptimeMillis()-startTime));
        }
    }
    
    public MooerSongListResponse getSheetSongList(String sheetId){
        long startTime = SystemClock.uptimeMillis();
        GyLog.d("MooerCacheManager getSheetSongList start...");
        // The finally block logs the elapsed time whether the query returns or throws.
        try{            
            return GyObjectDbManger.query(MooerSongListResponse.class, sheetId);
        }finally{
            GyLog.d("MooerCacheManager getSheetSongList end! use time:"+(SystemClock.uptimeMillis()-startTime));
        }
    }
    
    /**
     * True only when a list exists and every song's cache file exists with content; a stored list
     * with no songs counts as cached.
     */
    public boolean isSheetCached(String sheetId){
        MooerSongListResponse songs = getSheetSongList(sheetId);
        if(songs!=null){
            for(MooerSongModel song : songs.list){
                String path = CacheFileNames.getCacheFilePath(AppEnvironment.getSongDir(), song.filePath);
                if(!FileUtils.isNonEmptyFile(path)){
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Package-private so that SheetDownloadCallback can update and dismiss the same dialog.
     */
    MooerSongDownloadTask downloadSheetTask;
    ProgressDialog progressDialog=null;
    public void downloadSongs(final BaseFragmentActivity mActivity, String sheetId){
        // Dismissing the previous dialog runs its listener, which stops the task that dialog
        // was shown for.
        hideDialog();
        
        progressDialog = new ProgressDialog(mActivity); 
        downloadSheetTask = new MooerSongDownloadTask(mActivity, new SheetDownloadCallback(this));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(true);
        // Captured in a final local so that each dialog's dismiss listener cancels its own task,
        // not a later one stored in the field.
        final MooerSongDownloadTask task = downloadSheetTask;
        progressDialog.setOnDismissListener(new OnDismissListener(){
			@Override
			public void onDismiss(DialogInterface arg0) {
				task.cancel(true);
			}
        });
        progressDialog.setTitle("下载中");
        // The range is 0 to 100 because the callback reports progress as a percentage.
        progressDialog.setMax(100); 
        progressDialog.setProgress(0); 
        progressDialog.show();
        downloadSheetTask.execute(sheetId);
    }

    /**
     * Never returns null from the empty path: with no saved JSON the result is a fresh response
     * with an empty list.
     */
    public MooerSongListResponse getHistorySongList() {
        String json = SharedPreferencesUtils.getString(SharedPreferencesUtils.getPrivateKey("HistorySong"),null);

        MooerSongListResponse latestSongs = null;
        if(!TextUtils.isEmpty(json)){
            latestSongs = GsonHelper.getGson().fromJson(json,MooerSongListResponse.class);
        }else{
            latestSongs = new MooerSongListResponse();
            latestSongs.list = new ArrayList<MooerSongModel>();
        }
        return latestSongs;
    }

    /**
     * Stores an empty list instead of removing the key, so later reads take the JSON branch.
     */
    public void clearHistorySongList() {
        MooerSongListResponse latestSongs = null;
        latestSongs = getHistorySongList();

        latestSongs.list.clear();
        String json = GsonHelper.toJson(latestSongs);
        SharedPreferencesUtils.putString(SharedPreferencesUtils.getPrivateKey("HistorySong"), json);
    }

    /**
     * Moves an existing song with the same songId to the front instead of duplicating it.
     */
    public void setLatestSong(MooerSongModel model){

        MooerSongListResponse latestSongs = getHistorySongList();

        for(MooerSongModel song:latestSongs.list){
            if(song.songId.equals(model.songId)){
                latestSongs.list.remove(song);
                break;
            }
        }

        latestSongs.list.add(0,model);

        // Keeps at most 100 entries. If the history holds 100 songs, adding a new one makes 101
        // and the oldest, at index 100, is dropped.
        while(latestSongs.list.size()>100){
            latestSongs.list.remove(100);
        }

        String json = GsonHelper.toJson(latestSongs);
        SharedPreferencesUtils.putString(SharedPreferencesUtils.getPrivateKey("HistorySong"), json);
    }

    /**
     * Returns null when no radio has been saved.
     */
    public MooerRadioModel getLatestRadio() {
        String json = SharedPreferencesUtils.getString(SharedPreferencesUtils.getPrivateKey("LatestRadio"),null);

        MooerRadioModel latestRadio = null;
        if(!TextUtils.isEmpty(json)){
            latestRadio = GsonHelper.getGson().fromJson(json,MooerRadioModel.class);
        }

        return latestRadio;
    }

    public void setLatestRadio(MooerRadioModel model){
        String json = GsonHelper.toJson(model);
        SharedPreferencesUtils.putString(SharedPreferencesUtils.getPrivateKey("LatestRadio"),json);
    }

    /**
     * Each radio gets its own key, so positions are remembered per radioId; getHistoryRadioIndex
     * returns 0 for a radio never saved.
     */
    public void setHistoryRadioIndex(MooerRadioModel model){
        SharedPreferencesUtils.putInt(SharedPreferencesUtils.getPrivateKey("LatestRadioIndex_"+model.radioId),model.currentIndex);
    }

    public int getHistoryRadioIndex(String radioId){
        return SharedPreferencesUtils.getInt(SharedPreferencesUtils.getPrivateKey("LatestRadioIndex_"+radioId),0);
    }

    public void setPlayMode(int playMode){
        SharedPreferencesUtils.putInt(SharedPreferencesUtils.getPrivateKey("MooerPlayMode"),playMode);
    }

    public int getPlayMode(){
        return SharedPreferencesUtils.getInt(SharedPreferencesUtils.getPrivateKey("MooerPlayMode"),0);
    }
    public void setSleepMode(int index){
        SharedPreferencesUtils.putInt(SharedPreferencesUtils.getPrivateKey("MooerSleepMode"),index);
    }

    public int getSleepMode(){
        return SharedPreferencesUtils.getInt(SharedPreferencesUtils.getPrivateKey("MooerSleepMode"),0);
    }


	

    
    /**
     * Dismissing fires the dialog's listener, which cancels the download task bound to it.
     */
    final void hideDialog(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}
