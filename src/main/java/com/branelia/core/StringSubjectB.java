package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class StringSubjectB extends ObservableSubject<String> {
	
	private static StringSubjectB instance;
	
	private StringSubjectB() {
		
	}
	
	public static StringSubjectB getTag() {
		return getInstance();
	}

	public static synchronized StringSubjectB getInstance() {
		if(instance == null) instance = new StringSubjectB();
		return instance;
	}

}
