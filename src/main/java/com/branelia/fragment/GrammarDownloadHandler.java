/*
 * Handler that cancels the owning FrogEventGetDataTask when a message arrives with what code 2 or
 * 4; code 2 is also logged together with msg.obj.
 */
package com.branelia.fragment;

import android.os.Handler;
import android.os.Message;

import com.cyrerex.lib.utils.GyLog;

class GrammarDownloadHandler extends Handler {

	final FrogEventGetDataTask task;
	
	GrammarDownloadHandler(FrogEventGetDataTask task) {
    	this.task = task;
    }
	
	@Override
	public void handleMessage(Message msg) {
		if(2 == msg.what){
			GyLog.e("FrogEventFragment GetDataTask 下载grammar失败："+msg.obj);
			task.cancel(true);
		} else if(4 == msg.what ){
			task.cancel(true);
		}
	}
}
