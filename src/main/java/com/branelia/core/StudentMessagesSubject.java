/*
 * Single ObservableSubject of Boolean values; getInstance creates it on first use under a lock,
 * and getTag returns it too.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class StudentMessagesSubject extends ObservableSubject<Boolean> {
	
	private static StudentMessagesSubject instance;
	
	private StudentMessagesSubject() {
		
	}
	
	public static StudentMessagesSubject getTag() {
		return getInstance();
	}

	public static synchronized StudentMessagesSubject getInstance() {
		if(instance == null) instance = new StudentMessagesSubject();
		return instance;
	}

}
