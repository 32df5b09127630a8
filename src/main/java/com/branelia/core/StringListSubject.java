/*
 * Lazily created single subject that broadcasts ArrayList<String> payloads; getTag returns the
 * getInstance singleton.
 */
package com.branelia.core;

import java.util.ArrayList;

public class StringListSubject extends ObservableSubject<ArrayList<String>> {
	
	private static StringListSubject instance;
	
	private StringListSubject() {}
	
	public static StringListSubject getTag() {
		return getInstance();
	}

	public static synchronized StringListSubject getInstance() {
		if(instance == null) instance = new StringListSubject();
		return instance;
	}

}
