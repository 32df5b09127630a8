/*
 * Single shared ObservableSubject of Boolean values, created on the first getInstance call and
 * returned unchanged by every later getTag or getInstance.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class LoginStateSubject extends ObservableSubject<Boolean> {
	
	private static LoginStateSubject instance;
	
	private LoginStateSubject() {
		
	}
	
	public static LoginStateSubject getTag() {
		return getInstance();
	}

	public static synchronized LoginStateSubject getInstance() {
		if(instance == null) instance = new LoginStateSubject();
		return instance;
	}

}
