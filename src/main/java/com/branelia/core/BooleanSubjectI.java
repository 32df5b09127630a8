package com.branelia.core;

public class BooleanSubjectI extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectI instance;
	
	private BooleanSubjectI() {
		
	}
	
	public static BooleanSubjectI getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectI getInstance() {
		if(instance == null) instance = new BooleanSubjectI();
		return instance;
	}

}
