package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class IntegerSubjectB extends ObservableSubject<Integer> {
	
	private static IntegerSubjectB instance;
	
	private IntegerSubjectB() {
		
	}
	
	public static IntegerSubjectB getTag() {
		return getInstance();
	}

	public static synchronized IntegerSubjectB getInstance() {
		if(instance == null) instance = new IntegerSubjectB();
		return instance;
	}

}
