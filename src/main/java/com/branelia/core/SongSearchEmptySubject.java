/*
 * Shared ObservableSubject of Boolean values, made once by the synchronized getInstance; getTag
 * gives back that same instance.
 */
package com.branelia.core;

public class SongSearchEmptySubject extends ObservableSubject<Boolean> {
	
	private static SongSearchEmptySubject instance;
	
	private SongSearchEmptySubject() {
		
	}
	
	public static SongSearchEmptySubject getTag() {
		return getInstance();
	}

	public static synchronized SongSearchEmptySubject getInstance() {
		if(instance == null) instance = new SongSearchEmptySubject();
		return instance;
	}

}
