/*
 * Lazily created singleton ObservableSubject of Boolean values; every getTag or getInstance call
 * returns the same object.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class LatestRadioSubject extends ObservableSubject<Boolean> {
	
	private static LatestRadioSubject instance;
	
	private LatestRadioSubject() {
		
	}
	
	public static LatestRadioSubject getTag() {
		return getInstance();
	}

	public static synchronized LatestRadioSubject getInstance() {
		if(instance == null) instance = new LatestRadioSubject();
		return instance;
	}

}
