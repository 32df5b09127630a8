/*
 * Keeps the session state in one lazily created object: the current user, a backup user, teacher
 * info and in-memory video call flags. getInstance restores the user fields from JSON saved under
 * app_param, and saveAppParams2 writes the whole object back. logon, logout2 and
 * switchToBackupUser change the current user, save, and then notify observers, sending logon's
 * notifications directly and switchToBackupUser's through the app handler.
 */
package com.branelia;

import android.text.TextUtils;

import com.branelia.core.UserChangeSubject;
import com.branelia.core.LoginStateSubject;
import com.branelia.manager.HDVisitorCacheManger;
import com.branelia.network.api.ClientIdApi;
import com.branelia.network.model.HDTeacherInfoModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.ytx.YtxManager;
import com.google.gson.annotations.Expose;
import com.cyrerex.lib.http.GsonHelper;
import com.cyrerex.lib.utils.GyLog;
import com.cyrerex.lib.utils.SharedPreferencesUtils;

public class AppParams {

	@Expose(serialize=false)
	private static AppParams instance;
	
	private static final long[] checkpoints = new long[]{3,60,106};
	
	private HDUserModel backupUser;
	private HDUserModel currentUser;
	private HDTeacherInfoModel teacherInfo;
	@Expose(serialize=false)
	private String videoCallAccount;

	@Expose(serialize=false)
	private boolean videoCallLogon = false;
	
	@Expose(serialize=false)
	private boolean ready = false;
	
	private AppParams() {}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance, and the load finishes
	 * inside the lock before any caller gets the object.
	 */
	public static synchronized AppParams getInstance() {
		if(instance == null) {
			instance = new AppParams();
			instance.loadAppParams2();
		}
		return instance;
	}

	private static final String USER_DATA_KEY = "user_data";
	/**
	 * Gson builds a separate AppParams from the JSON, and only its three user fields are copied,
	 * so the video call fields and ready keep their defaults after every load. An empty string
	 * makes Gson return null, which selects the user_data branch. That branch blanks the old key
	 * but writes nothing to app_param, so the migrated user is stored only once saveAppParams2
	 * runs.
	 */
	private void loadAppParams2() {
		String appJson = SharedPreferencesUtils.getString(KEY_APP_PARAMS, "");
		// The stored JSON holds the user token, so only its size is logged
		GyLog.d("---------------------------loadAppParams():", TextUtils.isEmpty(appJson) ? "" : appJson.length() + " chars");
		AppParams loadObj = GsonHelper.getGson().fromJson(appJson, AppParams.class);
		if(loadObj != null) {
			backupUser = loadObj.backupUser;
			currentUser = loadObj.currentUser;
			teacherInfo = loadObj.teacherInfo;
		}else {
			String userJson = SharedPreferencesUtils.getString(USER_DATA_KEY, "");
			GyLog.d("---------------------------loadAppParams() old:", TextUtils.isEmpty(userJson) ? "" : userJson.length() + " chars");
			currentUser = GsonHelper.getGson().fromJson(userJson, HDUserModel.class);
			SharedPreferencesUtils.putString(USER_DATA_KEY, "");
		}
	}

	public void setTeacherInfo(HDTeacherInfoModel teacherInfo) {
		this.teacherInfo = teacherInfo;
	}

	/**
	 * logout2 runs first, which drops any video call logon and saves. The new user is then stored
	 * and saved before the notifications go out, so anything that reads AppParams in response
	 * already sees the new user.
	 */
	public void logon(HDUserModel user) {
		getInstance().logout2();
		getInstance().setCurrentUser(user);
		AppParams.getInstance().saveAppParams2();
		HDVisitorCacheManger.getInstance().clearAllData();
		LoginStateSubject.getTag().notifyModify(true);
		UserChangeSubject.getTag().notifyModify(true);
		ClientIdApi.modifyClientId(getInstance().getVideoCallAccount(), new AppParamsCallback(this));
	}

	public void setVideoCallAccount(String account) {
		videoCallAccount = account;
	}


	public void setVideoCallAccountLogon(boolean videoCallLogon) {
		GyLog.e("setVideoCallAccountLogon: old:" + this.videoCallLogon + ", new:" + videoCallLogon);
		// Acts only on a change. A switch from true to false calls YtxManager logout once, while a
		// repeated false or any switch to true only records the flag.
		if (this.videoCallLogon != videoCallLogon) {
			this.videoCallLogon = videoCallLogon;
			if (!this.videoCallLogon) {
				YtxManager.getInstance().logout();
			}
		}
	}

	private static final String KEY_APP_PARAMS = "app_param";
	public void saveAppParams2() {
		String appJson = GsonHelper.toJson(this);
		// The JSON holds the user token, so only its size is logged
		GyLog.d("---------------------------saveAppParams():", TextUtils.isEmpty(appJson) ? "" : appJson.length() + " chars");
		SharedPreferencesUtils.putString(KEY_APP_PARAMS, appJson);
	}

	public void setBackupUser(HDUserModel user) {
		this.backupUser = user;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}
	
	public void setCurrentUser(HDUserModel user) {
		this.currentUser = user;
	}

	public boolean isLoggedIn() {
		return this.currentUser!=null && !TextUtils.isEmpty(currentUser.token);
	}

	public boolean isVisitor() {
		// This is not the inverse of isLoggedIn: a user that has a token and whose model reports
		// isVistor() counts as both logged in and a visitor.
		return currentUser == null || TextUtils.isEmpty(currentUser.token) || currentUser.isVistor();
	}

	/**
	 * backupUser and teacherInfo are kept; only the current user and the video call flag are reset
	 * before saving.
	 */
	public void logout2() {
		if(this.currentUser != null) {
			this.currentUser = null;
		}

		this.setVideoCallAccountLogon(false);
		this.saveAppParams2();
	}


	public void switchToBackupUser(){
		setVideoCallAccountLogon(false);
		// If both users have the same userId, both are cleared and the current user ends up null.
		// Otherwise current becomes the backup: for example, current 5 and backup 9 leaves 9 in
		// both fields.
		if(currentUser != null && backupUser != null && currentUser.userId == backupUser.userId ){
			currentUser = null;
			backupUser = null;
		}
		teacherInfo = null;
		this.currentUser = backupUser;
		saveAppParams2();
		// Posted rather than called directly, so UserChangeSubject receives false only after this
		// method has saved and returned.
		BraneliaApp.getHandler().post(new ClearLogonRunnable(this));
	}
	public long getCurrentUserId() {
		return this.currentUser!=null?this.currentUser.userId:0;
	}

	public long getDefaultUserId() {
		return 0;
	}
	
	public HDUserModel getBackupUser() {
		return backupUser;
	}
	
	public HDUserModel getCurrentUser() {
		return this.currentUser;
	}

	public HDTeacherInfoModel getTeacherInfo() {
		return teacherInfo;
	}

	public String getVideoCallAccount() {
		return videoCallAccount;
	}

	public boolean isVideoCallAccountLogon() {
		return videoCallLogon;
	}


	public boolean isReady() {
		return ready;
	}
}
