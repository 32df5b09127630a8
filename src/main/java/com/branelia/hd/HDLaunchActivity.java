/*
 * Splash screen that requests the launch image config, shows a channel-specific splash image if
 * one exists, and posts LaunchAdRunnable after 3000 ms. onCreate also sets up analytics, push and
 * the push daemon, and records the first-seen version in "is_update_user" so syncUpdateUserFlag
 * can derive AppEnvironment.ISUPDATE. startAppInitTask either goes straight to goToMain or runs
 * AppInitTask when the cache path differs from the SD path and the SD card has a videos folder.
 * showSyncDialog and updateProgress manage a 0–100 horizontal progress dialog. goToMain opens
 * MainActivity, may also open the launch image's androidHref in a browser, and then finishes the
 * splash.
 */
package com.branelia.hd;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.api.LaunchImgApi;
import com.branelia.network.model.HDLaunchImgModel;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.FileUtils;
import com.branelia.util.PushDaemonManager;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.igexin.sdk.PushManager;

/**
 * 启动页面
 * 
 */
public class HDLaunchActivity extends BaseFragmentActivity {

	@ResId(R.id.splash)
	ImageView splashImage;

	@ResId(R.id.skip)
	ImageView skipButton;

	HDLaunchImgModel launchImgModel;
	
	LaunchTimeoutRunnable configTask;
	// HTML跳转
	boolean shouldOpenHref = false;

	private ProgressDialog progressDialog;
	
	/**
	 * A missing key defaults to the current VERSION_NAME and gives "0". A stored version that
	 * differs from the current one gives "1", e.g. a stored "1.0" with current "1.1".
	 */
	private void syncUpdateUserFlag(){
		String str = SharedPreferencesUtils.getString("is_update_user", AppEnvironment.VERSION_NAME);
		
		if(str.equals(AppEnvironment.VERSION_NAME)){
			AppEnvironment.ISUPDATE = "0";
		}else{
			AppEnvironment.ISUPDATE = "1";
		}
	}

	final void updateProgress(int pro) {
		if (progressDialog != null) {
			progressDialog.setProgress(pro);
		}
	}

	/**
	 * A request to show while a dialog is already showing does nothing; any other call dismisses
	 * the current dialog and, if show is true, opens a new one.
	 */
	final void showSyncDialog(boolean show, String msg) {
		boolean showing = (show && progressDialog != null && progressDialog
				.isShowing());
		if (!showing) {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (show) {
				progressDialog = new ProgressDialog(this);
				progressDialog
						.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				progressDialog.setTitle(R.string.sync_data);
				progressDialog.setMax(100);
				progressDialog.show();
			}
		}
	}

	/**
	 * 转入主页面
	 */
	final void goToMain() {

		// MainActivity starts before the href intent, so the browser opens above it, and finish
		// always closes the splash.
		startActivity(MainActivity.class);
		
		if (shouldOpenHref) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(launchImgModel.androidHref);
			intent.setData(content_url);
			// The click is reported only when some activity can handle the URI; otherwise a toast
			// is shown instead.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
				StatReporter.getInstance().reportClick(HDLaunchActivity.this,StatParams.startPage);
			} else
				showToast(R.string.notify_no_browser);
		}
		finish();

	}

	private AppInitTask appInitTask;

	final void startAppInitTask() {
		GyLog.d("------------AppInitTask startAppInitTask");
		// Sync is skipped when cache and SD paths are the same or the SD card has no videos
		// folder.
		if (AppEnvironment.CACHE_PATH.equals(AppEnvironment.SD_PATH)
				|| !FileUtils.fileExists(AppEnvironment.SD_PATH + "/videos"))
			goToMain();
		else {// 存储位置不同且SD卡上有视频目录时，同步文件
			// Any earlier task is cancelled before a new one starts, so only one AppInitTask runs
			// at a time.
			cancelTask(appInitTask);
			appInitTask = new AppInitTask(this);
			appInitTask.execute();
		}
	}

	@Override
	protected void onDestroy() {
		cancelTask(appInitTask);

		super.onDestroy();
	}

	private void loadLaunchConfig() {

		LaunchImgApi.getLaunchImg(new LaunchImgCallback(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHideSystemUI(true);

							
		setContentView(R.layout.activity_launch);
		Injector.inject(this);
		StatReporter.sessionStartTime = System.currentTimeMillis();

		loadLaunchConfig();
		
		//启动页大图片根据渠道号加载
		String resStr = "launch_" + AppEnvironment.CHANNEL;
		// getIdentifier returns 0 when no such drawable exists, so the layout's own image stays.
		int resId = this.getResources().getIdentifier(resStr, "drawable", AppEnvironment.PACKAGE_NAME);
		if(resId > 0){//如果找到适合渠道的资源，就使用渠道的资源
			splashImage.setImageResource(resId);
		}
		
		//延时3秒执行
		BraneliaApp.getHandler().postDelayed(new LaunchAdRunnable(this), 3000);

		GyAnalyseProxy.initInLaunchActivity(this);
		PushManager.getInstance().initialize(this.getApplicationContext());//推送初始化

		PushDaemonManager.getInstance().startPushDaemon();
		
		SharedPreferencesUtils.putString("net_change", "unknow");
		String updateStr = SharedPreferencesUtils.getString("is_update_user", "");
		//如果为空，保存当前的版本号
		if(TextUtils.isEmpty(updateStr)){
			SharedPreferencesUtils.putString("is_update_user", AppEnvironment.VERSION_NAME);
		}
		// Runs after the key is seeded, so on first launch the stored version equals the current
		// one and ISUPDATE becomes "0".
		syncUpdateUserFlag();
	}

}
