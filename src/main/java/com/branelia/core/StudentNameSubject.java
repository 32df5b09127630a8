/*
 * One shared ObservableSubject of String values, created lazily by the synchronized getInstance;
 * getTag returns the same object.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class StudentNameSubject extends ObservableSubject<String> {
	
	private static StudentNameSubject instance;
	
	private StudentNameSubject() {
		
	}
	
	public static StudentNameSubject getTag() {
		return getInstance();
	}

	public static synchronized StudentNameSubject getInstance() {
		if(instance == null) instance = new StudentNameSubject();
		return instance;
	}

}
