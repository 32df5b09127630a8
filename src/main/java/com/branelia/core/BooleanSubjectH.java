package com.branelia.core;

public class BooleanSubjectH extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectH instance;
	
	private BooleanSubjectH() {
		
	}
	
	public static BooleanSubjectH getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectH getInstance() {
		if(instance == null) instance = new BooleanSubjectH();
		return instance;
	}

}
