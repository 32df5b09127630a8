/*
 * Background loader for the frog event: it fetches welcome data, student info and the word
 * question list, caches each question's grammar file, word audio and picture, and fills the
 * fragment class's static questions list. onPreExecute shows loading, doInBackground runs
 * downloadGrammars, and onPostExecute hands off to onResult. GrammarDownloadHandler gets the
 * download messages and can cancel this task, which routes the end to onCancelled instead of
 * onResult. The questions list is static and shared with HDFrogEventFragment.
 */
package com.branelia.fragment;

import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.branelia.R;
import com.branelia.activity.RecognizeSpeechActivity;
import com.branelia.manager.GrammarCacheManager;
import com.branelia.manager.WordMp3CacheManager;
import com.branelia.network.api.UserApi;
import com.branelia.network.api.WelcomeApi;
import com.branelia.network.model.HDGrammarModel;
import com.branelia.network.model.HDQuestionModel;
import com.branelia.network.response.HDQuestionListResponse;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.HttpUtils;
import com.cyrerex.lib.utils.ImageProxy;

import java.io.File;
import java.util.ArrayList;

class FrogEventGetDataTask extends AsyncTask<Void, Void, Void>  {

    final HDFrogEventFragment fragment;
	/**
	 * Built with the task, so the no-argument Handler constructor ties its messages to the looper
	 * of the thread that constructs the task.
	 */
	Handler handler = new GrammarDownloadHandler(this);
	
	
	FrogEventGetDataTask(HDFrogEventFragment fragment) {
		this.fragment = fragment;
	}
	
	protected Void downloadGrammars(Void... params) {
	    
        HDFrogEventFragment.preloadWelcome();
	    
        //预载入语法
        if(HDFrogEventFragment.welcomeResponse!=null&&HDFrogEventFragment.welcomeResponse.isSuccess()){
            // Cleared before loading so a repeated load does not keep questions from an earlier
            // run.
            HDFrogEventFragment.questions.clear();
            ArrayList<String> grammars = new ArrayList<String>();
            
            UserApi.fetchStuInfo();
            HDQuestionListResponse qr = WelcomeApi.getWords();
            
            if(qr!=null&&qr.isSuccess()&&qr.questions!=null){
                //preload后续问题列表
                ArrayList<HDQuestionModel> list = qr.questions;
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    HDGrammarModel cgm = list.get(i).grammar;
                    // Questions whose grammar has no file path are skipped: no download, no
                    // caching, and they are not added to questions.
                    if (!TextUtils.isEmpty(cgm.filePath)) {
                        if(TextUtils.isEmpty(cgm.fileName)){
                            // Falls back to the last path segment, e.g. "a/b/g1.bin" gives
                            // "g1.bin"; a path without '/' gives the whole path because
                            // lastIndexOf returns -1.
                            cgm.fileName = cgm.filePath.substring(cgm.filePath.lastIndexOf("/") + 1);
                        }
                        grammars.add(cgm.fileName);
                        GyLog.d("download grammar:" + cgm.filePath);
                        String destFilePath = GrammarCacheManager.getInstance().getGrammarFilePath(cgm.filePath);
                        File destFile = new File(destFilePath);
                        // Downloads only when the cached file is missing or its size differs from
                        // the grammar's fileSize.
                        if (!destFile.exists() || destFile.length() != cgm.fileSize) {
                            HttpUtils.getInstance().downloadFile(cgm.filePath, destFilePath, handler, null);
                        }
                        
                        //缓存mp3
                        String english = list.get(i).english;
                        WordMp3CacheManager.getInstance().cacheWordMp3(english);
                        
                        //缓存图片
                        ImageProxy.loadImage(list.get(i).picture.filePath, null);
                        
                        HDFrogEventFragment.questions.add(list.get(i));
                    }
                }
            }
            
            if(fragment.getParentActivity() instanceof RecognizeSpeechActivity){
                ((RecognizeSpeechActivity)fragment.getParentActivity()).setGrammars(grammars);
            }else{
                fragment.showToast("页面错误，不支持语音识别");
            }
            
        }
        return null;
    }

    protected void onResult(Void result) {
    	fragment.showLoading(false);
    	
    	// Skips UI work once the fragment is disabled; an empty list means there is nothing to
    	// play, so a toast is shown instead of a round.
    	if(!fragment.isFragmentDisable()){
    		if(HDFrogEventFragment.questions.size()>0) {
				fragment.startRound();
			} else {
				fragment.showToast(R.string.notify_no_answer_and_question);
			}
    	}
    }
    
	@Override
	protected void onPreExecute() {
		fragment.showLoading(true);
	}

	@Override
	protected Void doInBackground(Void... params) {
	   return downloadGrammars(params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		fragment.showLoading(false);
		if(!fragment.isFragmentDisable()){
			HDFrogEventFragment.questions.clear();
			fragment.showToast(R.string.notify_data_error);
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}
}
