package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class BooleanSubjectB extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectB instance;
	
	private BooleanSubjectB() {
		
	}
	
	public static BooleanSubjectB getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectB getInstance() {
		if(instance == null) instance = new BooleanSubjectB();
		return instance;
	}

}
