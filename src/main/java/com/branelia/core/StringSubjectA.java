package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class StringSubjectA extends ObservableSubject<String> {
	
	private static StringSubjectA instance;
	
	private StringSubjectA() {
		
	}
	
	public static StringSubjectA getTag() {
		return getInstance();
	}

	public static synchronized StringSubjectA getInstance() {
		if(instance == null) instance = new StringSubjectA();
		return instance;
	}

}
