package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class BooleanSubjectC extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectC instance;
	
	private BooleanSubjectC() {
		
	}
	
	public static BooleanSubjectC getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectC getInstance() {
		if(instance == null) instance = new BooleanSubjectC();
		return instance;
	}

}
