/*
 * Process-wide subject for integer codes that stores an unread flag in shared preferences for
 * codes 1, 2, 4 and 5 before passing each code to observers; hasNewMessage and clearNewMessage
 * read and reset the flag that codes 4 and 5 set.
 */
package com.branelia.core;

import com.cyrerex.lib.utils.SharedPreferencesUtils;

public class HomeNotificationSubject extends ObservableSubject<Integer> {
	
	private static HomeNotificationSubject instance;
	
	private HomeNotificationSubject() {
		
	}
	
	public static HomeNotificationSubject getTag() {
		return getInstance();
	}

	public static synchronized HomeNotificationSubject getInstance() {
		if(instance == null) instance = new HomeNotificationSubject();
		return instance;
	}
	
	/**
	 * A null obj throws NullPointerException when it is unboxed at the switch; other codes set no
	 * flag but still reach observers.
	 */
	@Override
	public synchronized void notifyObservers(NotifyType type, Integer obj) {
		// 按通知类型记录未读标记
		switch(obj) {
		case 1:
			SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_homework"), true);
			break;
		case 2:
			SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_anounce"), true);
			break;
		case 4:
		case 5:
			SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_msg"), true);
			break;
		}
		super.notifyObservers(type, obj);
	}
	
	public boolean hasNewMessage() {
		return SharedPreferencesUtils.getBoolean(SharedPreferencesUtils.getPrivateKey("has_new_msg"), false);
	}
	
	public void clearNewMessage() {
		SharedPreferencesUtils.putBoolean(SharedPreferencesUtils.getPrivateKey("has_new_msg"), false);
	}
}
