package com.branelia.manager;

import com.branelia.network.model.GyBaseModel;

/**
 * Holds the best score for one lesson within one scene, persisted as JSON.
 */
class LessonScore extends GyBaseModel {
	long sceneId;
	String lessonId;
	float score;
	
	// transient: kept out of the JSON written by Gson
	final transient HDVisitorCacheManger cacheManager;
	
	LessonScore(HDVisitorCacheManger cacheManager) {
		super();
		this.cacheManager = cacheManager;
	}
}
