/*
 * Lazily created single subject that broadcasts HDInvitorModel changes; getTag just returns the
 * same instance as getInstance.
 */
package com.branelia.core;

import com.branelia.network.model.HDInvitorModel;

public class InvitorSubject extends ObservableSubject<HDInvitorModel> {
	
	private static InvitorSubject instance;
	
	private InvitorSubject() {
		
	}
	
	public static InvitorSubject getTag() {
		return getInstance();
	}

	public static synchronized InvitorSubject getInstance() {
		if(instance == null) instance = new InvitorSubject();
		return instance;
	}

}
