/*
 * Single ObservableSubject carrying Integer values, created on first request; getTag and
 * getInstance always return that one object.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class SheetDownloadSubject extends ObservableSubject<Integer> {
	
	private static SheetDownloadSubject instance;
	
	private SheetDownloadSubject() {
		
	}
	
	public static SheetDownloadSubject getTag() {
		return getInstance();
	}

	public static synchronized SheetDownloadSubject getInstance() {
		if(instance == null) instance = new SheetDownloadSubject();
		return instance;
	}

}
