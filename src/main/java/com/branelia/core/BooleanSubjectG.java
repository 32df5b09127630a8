package com.branelia.core;

public class BooleanSubjectG extends ObservableSubject<Boolean> {
	
	private static BooleanSubjectG instance;
	
	private BooleanSubjectG() {
		
	}
	
	public static BooleanSubjectG getTag() {
		return getInstance();
	}

	public static synchronized BooleanSubjectG getInstance() {
		if(instance == null) instance = new BooleanSubjectG();
		return instance;
	}

}
