/*
 * Shared ObservableSubject of Boolean values; the first synchronized getInstance call creates it,
 * and getTag returns the identical instance.
 */
package com.branelia.core;

public class SheetCollectSubject extends ObservableSubject<Boolean> {
	
	private static SheetCollectSubject instance;
	
	private SheetCollectSubject() {
		
	}
	
	public static SheetCollectSubject getTag() {
		return getInstance();
	}

	public static synchronized SheetCollectSubject getInstance() {
		if(instance == null) instance = new SheetCollectSubject();
		return instance;
	}

}
