package com.branelia.core;

/**
 * Tells observers that the phone number bound to the current account has changed.
 *
 */
public class PhoneUpdateNotifier extends ObservableSubject<Boolean> {
	
	private static PhoneUpdateNotifier instance;
	
	private PhoneUpdateNotifier() {
		
	}
	
	public static synchronized PhoneUpdateNotifier getInstance() {
		if(instance == null) instance = new PhoneUpdateNotifier();
		return instance;
	}

}
