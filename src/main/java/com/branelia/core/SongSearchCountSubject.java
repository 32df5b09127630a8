/*
 * Lazily built singleton ObservableSubject of Integer values; getTag is an alias for getInstance,
 * which creates the object on its first call.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class SongSearchCountSubject extends ObservableSubject<Integer> {
	
	private static SongSearchCountSubject instance;
	
	private SongSearchCountSubject() {
		
	}
	
	public static SongSearchCountSubject getTag() {
		return getInstance();
	}

	public static synchronized SongSearchCountSubject getInstance() {
		if(instance == null) instance = new SongSearchCountSubject();
		return instance;
	}

}
