package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class BooleanSubjectE extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectE instance;
	
	private BooleanSubjectE() {
		
	}
	
	public static BooleanSubjectE getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectE getInstance() {
		if(instance == null) instance = new BooleanSubjectE();
		return instance;
	}

}
