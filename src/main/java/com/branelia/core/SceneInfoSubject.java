/*
 * Lazily created single subject that broadcasts HDSceneInfoModel changes; getTag is an alias that
 * returns the getInstance singleton.
 */
package com.branelia.core;

import com.branelia.network.model.HDSceneInfoModel;

public class SceneInfoSubject extends ObservableSubject<HDSceneInfoModel> {
	
	private static SceneInfoSubject instance;
	
	private SceneInfoSubject() {
		
	}
	
	public static SceneInfoSubject getTag() {
		return getInstance();
	}

	public static synchronized SceneInfoSubject getInstance() {
		if(instance == null) instance = new SceneInfoSubject();
		return instance;
	}

}
