package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class IntegerSubjectA extends ObservableSubject<Integer> {
	
	private static IntegerSubjectA instance;
	
	private IntegerSubjectA() {
		
	}
	
	public static IntegerSubjectA getTag() {
		return getInstance();
	}

	public static synchronized IntegerSubjectA getInstance() {
		if(instance == null) instance = new IntegerSubjectA();
		return instance;
	}

}
