/*
 * One shared ObservableSubject of Boolean values, built lazily under a lock; getTag and
 * getInstance return that same object.
 */
package com.branelia.core;

public class PlayHistorySubject extends ObservableSubject<Boolean> {
	
	private static PlayHistorySubject instance;
	
	private PlayHistorySubject() {
		
	}
	
	public static PlayHistorySubject getTag() {
		return getInstance();
	}

	public static synchronized PlayHistorySubject getInstance() {
		if(instance == null) instance = new PlayHistorySubject();
		return instance;
	}

}
