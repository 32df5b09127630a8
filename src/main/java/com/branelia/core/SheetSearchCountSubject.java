/*
 * One shared ObservableSubject of Integer values. The private constructor means only getInstance
 * builds it, once, under synchronization; getTag forwards there.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class SheetSearchCountSubject extends ObservableSubject<Integer> {
	
	private static SheetSearchCountSubject instance;
	
	private SheetSearchCountSubject() {
		
	}
	
	public static SheetSearchCountSubject getTag() {
		return getInstance();
	}

	public static synchronized SheetSearchCountSubject getInstance() {
		if(instance == null) instance = new SheetSearchCountSubject();
		return instance;
	}

}
