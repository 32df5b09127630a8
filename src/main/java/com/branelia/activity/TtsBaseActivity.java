/*
 * Base activity that speaks English words and shows their dictionary entries. speakWord plays a
 * cached mp3 through MediaPlayer when one exists and otherwise uses TextToSpeech. If no engine
 * exists yet, it starts the engine data check and retries after a second. The engine is created in
 * onActivityResult once the check passes, and onInit hands language setup to TtsInitThread. The
 * two outcomes are kept in checkState and initState so the delayed retry can decide whether to
 * offer setup. lookupWord reads the local word database and fetches a translation over the network
 * only on a miss.
 */
package com.branelia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branelia.AppConfig;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.db.WordDbManager;
import com.branelia.manager.WordMp3CacheManager;
import com.branelia.network.api.WordApi;
import com.branelia.network.model.WordModel;
import com.branelia.util.FileUtils;
import com.branelia.util.NetworkUtil;
import com.branelia.widget.WordInfoDialog;
import com.cyrerex.lib.ui.BaseSocialActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.ToastUtils;

import java.io.IOException;
import java.util.Locale;

@SuppressWarnings("deprecation")
public class TtsBaseActivity extends BaseSocialActivity implements TextToSpeech.OnInitListener {
	
	/**
	 * Shared by reference with TtsSpeakRunnable and the word dialog, so an engine created later is
	 * visible to them.
	 */
	TtsHolder ttsHolder = new TtsHolder();
	
	TtsCheckState checkState = TtsCheckState.UNCHECK;
	/**
	 * checkState holds the data-check outcome and initState the engine-init outcome; checkTtsData
	 * resets both to UNCHECK.
	 */
	TtsCheckState initState = TtsCheckState.UNCHECK;
	
	private MediaPlayer mediaPlayer;
	
	private void playFile(String mp3Path){
		// The previous player is released first, so at most one player is held and only one clip
		// plays.
		stopPlayer();
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(mp3Path);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public void playWord(String wordText) {
		String mp3Url = WordMp3CacheManager.getInstance().getUrl(wordText);
		speakWord(wordText, mp3Url);
	}
	
	public void setSpeakOnClick(View view, final TextView textView) {
		view.setOnClickListener(new WordSpeakClickListener(this,textView));
	}
	
	public void speakWord(String word, String mp3Url) {
		// The cached file is used only when the url maps to a local path holding a non-empty file;
		// otherwise speech falls back to TTS.
		if(!TextUtils.isEmpty(mp3Url)) {
			String mp3Path = WordMp3CacheManager.getInstance().getLocalPath(mp3Url);
			if(!TextUtils.isEmpty(mp3Path) && FileUtils.isNonEmptyFile(mp3Path)) {
				playFile(mp3Path);
				return;
			}
		}
		
		final TtsHolder ttsHolder = getTtsHolder();
		// With no engine yet, a data check starts and the word is retried once after 1000 ms. The
		// runnable holds this same holder, so it speaks if the engine was created in the meantime.
		if(ttsHolder == null || ttsHolder.tts == null || word == null) {
			showLoading(true);
			checkTtsData();
			BraneliaApp.getHandler().postDelayed(new TtsSpeakRunnable(this,ttsHolder,word), 1000);
		} else {
			ttsHolder.tts.speak(word, TextToSpeech.QUEUE_ADD, null);
		}
	}
	
	public TtsHolder getTtsHolder() {
		return ttsHolder;
	}
	
	public void showTtsSetupDialog() {
		AlertDialog alertDlg= new AlertDialog.Builder(this)
				.setTitle(R.string.notfiy_title)
				.setMessage(R.string.notify_setup_tts)
				.setPositiveButton(R.string.confirm,  new TtsSetupConfirmListener(this))
				.setNegativeButton(R.string.cancel, new TtsSetupDialogListener(this))
				.create();
		alertDlg.show();
	}
	
	public void checkTtsData() {
		checkState = TtsCheckState.UNCHECK;
		initState = TtsCheckState.UNCHECK;
		// With TTS_ENABLE off, no check is launched, so both states stay UNCHECK and the delayed
		// retry shows no setup dialog.
		if(AppConfig.TTS_ENABLE) {
			try {
				  Intent checkIntent = new Intent();
				  checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
				  startActivityForResult(checkIntent, 10002);
			} catch ( Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public WordModel queryWord(String word) {
		WordDbManager mgr = new WordDbManager(this);
		WordModel info = mgr.getWordInfo(word);
		mgr.closeDB();
		return info;
	}
	
	public void stopPlayer() {
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	public void lookupWord(final String word) {
		
		WordModel info = queryWord(word);
		
		// A network fetch runs only on a local miss while online; an offline miss goes to
		// showWordDialog, which shows the not-found toast.
		if(info == null && NetworkUtil.isNetworkAvailable(this)) {
			showLoading(true);
			WordApi.getWordTranslationAsync(word, new WordTranslationCallback(this,word));
		} else {
			showWordDialog(word);
		}
		
	}
	
	/**
	 * Re-queries the database so it sees rows stored by WordTranslationCallback. It returns the
	 * shown dialog, or null after a toast and a MissWord event.
	 */
	public Dialog showWordDialog(final String word) {
		WordModel info = queryWord(word);
		
		if(info != null) {
			WordInfoDialog dlg = new WordInfoDialog(this);
			dlg.showWord(info);
			dlg.setLookupListener(getTtsHolder());
			dlg.show();
			return dlg;
		} else {
			ToastUtils.showToast(this,getString(R.string.word_not_find));
			GyAnalyseProxy.onEvent(this, "MissWord", word);
			return null;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    if (requestCode == 10002) {
	    	
	    	GyLog.d("----------------TtsBaseActivity onActivityResult: resultCode:" + resultCode);
	    	
	        // A result code of 1 is taken as a passed check; US English is preferred over generic
	        // English.
	        if (resultCode == 1) {
	            // success, create the TTS instance
	            ttsHolder.tts = new TextToSpeech(this, this);
	            if(ttsHolder.tts.isLanguageAvailable(Locale.US) == TextToSpeech.LANG_AVAILABLE){ 
	            	ttsHolder.tts.setLanguage(Locale.US);
	            } else if(ttsHolder.tts.isLanguageAvailable(Locale.ENGLISH) == TextToSpeech.LANG_AVAILABLE){
	            	ttsHolder.tts.setLanguage(Locale.ENGLISH);
	            }
	            checkState = TtsCheckState.SUCCESS;
	        } else {
	        	checkState = TtsCheckState.FAILED;
	        }
	    }
	    super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	@Override
	protected void onDestroy() {
		long start_time = System.currentTimeMillis();
		// shutdown releases the engine for good here, whereas onPause only stops current speech.
		if (ttsHolder.tts != null) {
    		ttsHolder.tts.shutdown();
    		long end_time = System.currentTimeMillis();
    		GyLog.d("TtsBaseActivity shutdown tts use time:" + (end_time - start_time));
    	}
		stopPlayer();
		super.onDestroy();
	}
	
	@Override
	public void onInit(int status) {
		
		GyLog.d("----------------TtsBaseActivity onInit: status:" + status);
		// initState stays FAILED unless the worker thread manages to set a language.
		initState = TtsCheckState.FAILED;
		if (status == TextToSpeech.SUCCESS) {
			
			Thread t = new TtsInitThread(this);
			t.start();
		}
		
	}
	

	@Override
	protected void onPause() {
		super.onPause();
		long start_time = System.currentTimeMillis();
		if (ttsHolder.tts != null) {
			ttsHolder.tts.stop();
			long end_time = System.currentTimeMillis();
			GyLog.d("TtsBaseActivity stop tts use time:" + (end_time - start_time));
		}
	}

}
