package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class BooleanSubjectF extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectF instance;
	
	private BooleanSubjectF() {
		
	}
	
	public static BooleanSubjectF getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectF getInstance() {
		if(instance == null) instance = new BooleanSubjectF();
		return instance;
	}

}
