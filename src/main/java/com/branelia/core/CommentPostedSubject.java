/*
 * One shared ObservableSubject of String values, made lazily on first request; getTag and
 * getInstance both hand back that same object.
 */
package com.branelia.core;

/**
 * 特定对象的观察者管理
 *
 */
public class CommentPostedSubject extends ObservableSubject<String> {
	
	private static CommentPostedSubject instance;
	
	private CommentPostedSubject() {
		
	}
	
	public static CommentPostedSubject getTag() {
		return getInstance();
	}

	public static synchronized CommentPostedSubject getInstance() {
		if(instance == null) instance = new CommentPostedSubject();
		return instance;
	}

}
