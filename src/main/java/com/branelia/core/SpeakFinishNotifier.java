package com.branelia.core;

/**
 * Tells whether the speak finish page shows (true when it closes).
 */
public class SpeakFinishNotifier extends ObservableSubject<Boolean> {

	private static SpeakFinishNotifier instance;

	private SpeakFinishNotifier() {

	}

	public static SpeakFinishNotifier getTag() {
		return getInstance();
	}

	public static synchronized SpeakFinishNotifier getInstance() {
		if(instance == null) instance = new SpeakFinishNotifier();
		return instance;
	}

}
