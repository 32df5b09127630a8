package com.branelia.core;

/**
 * Tells the watch screen whether its navigation shows: true while the caption and menus are up.
 */
public class CaptionStateNotifier extends ObservableSubject<Boolean> {

	private static CaptionStateNotifier instance;

	private CaptionStateNotifier() {

	}

	public static CaptionStateNotifier getTag() {
		return getInstance();
	}

	public static synchronized CaptionStateNotifier getInstance() {
		if(instance == null) instance = new CaptionStateNotifier();
		return instance;
	}

}
