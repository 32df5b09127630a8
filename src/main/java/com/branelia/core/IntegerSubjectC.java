package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class IntegerSubjectC extends ObservableSubject<Integer> {
	
	private static IntegerSubjectC instance;
	
	private IntegerSubjectC() {
		
	}
	
	public static IntegerSubjectC getTag() {
		return getInstance();
	}

	public static synchronized IntegerSubjectC getInstance() {
		if(instance == null) instance = new IntegerSubjectC();
		return instance;
	}

}
