/*
 * Lazily made singleton ObservableSubject of Boolean values. Access goes through getInstance,
 * whose synchronized check creates the instance only once; getTag simply forwards to it.
 */
package com.branelia.core;

/**
 * Tells that a lesson's study was completed.
 */
public class LessonCompletedNotifier extends ObservableSubject<Boolean> {

	private static LessonCompletedNotifier instance;

	private LessonCompletedNotifier() {

	}

	public static LessonCompletedNotifier getTag() {
		return getInstance();
	}

	public static synchronized LessonCompletedNotifier getInstance() {
		if(instance == null) instance = new LessonCompletedNotifier();
		return instance;
	}

}
