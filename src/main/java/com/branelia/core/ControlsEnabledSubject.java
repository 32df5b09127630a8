/*
 * Single shared ObservableSubject of Boolean values, reached through getInstance or its alias
 * getTag.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class ControlsEnabledSubject extends ObservableSubject<Boolean> {
	
	private static ControlsEnabledSubject instance;
	
	private ControlsEnabledSubject() {
		
	}
	
	public static ControlsEnabledSubject getTag() {
		return getInstance();
	}

	/**
	 * Synchronized, so two first calls at once cannot each build an instance.
	 */
	public static synchronized ControlsEnabledSubject getInstance() {
		if(instance == null) instance = new ControlsEnabledSubject();
		return instance;
	}

}
