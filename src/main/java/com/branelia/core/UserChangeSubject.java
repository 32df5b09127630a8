/*
 * Singleton ObservableSubject of Boolean values; getTag and getInstance both return the one object
 * made on the first synchronized call.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class UserChangeSubject extends ObservableSubject<Boolean> {
	
	private static UserChangeSubject instance;
	
	private UserChangeSubject() {
		
	}
	
	public static UserChangeSubject getTag() {
		return getInstance();
	}

	public static synchronized UserChangeSubject getInstance() {
		if(instance == null) instance = new UserChangeSubject();
		return instance;
	}

}
