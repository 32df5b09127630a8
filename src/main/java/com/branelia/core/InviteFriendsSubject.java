/*
 * One ObservableSubject of Boolean values for the whole process; with the constructor private,
 * getInstance or its alias getTag is the only access.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class InviteFriendsSubject extends ObservableSubject<Boolean> {
	
	private static InviteFriendsSubject instance;
	
	private InviteFriendsSubject() {
		
	}
	
	public static InviteFriendsSubject getTag() {
		return getInstance();
	}

	public static synchronized InviteFriendsSubject getInstance() {
		if(instance == null) instance = new InviteFriendsSubject();
		return instance;
	}

}
