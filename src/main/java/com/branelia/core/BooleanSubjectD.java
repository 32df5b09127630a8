package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class BooleanSubjectD extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectD instance;
	
	private BooleanSubjectD() {
		
	}
	
	public static BooleanSubjectD getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectD getInstance() {
		if(instance == null) instance = new BooleanSubjectD();
		return instance;
	}

}
