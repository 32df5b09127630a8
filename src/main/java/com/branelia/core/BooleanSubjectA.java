package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class BooleanSubjectA extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectA instance;
	
	private BooleanSubjectA() {
		
	}
	
	public static BooleanSubjectA getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectA getInstance() {
		if(instance == null) instance = new BooleanSubjectA();
		return instance;
	}

}
