package com.branelia.manager;

import com.branelia.network.model.GyBaseModel;

import java.util.ArrayList;

/**
 * This is the Gson-stored guest record, and the two lists are its only persisted fields.
 */
class VisitorData extends GyBaseModel{
	ArrayList<Long> unlockedStoryIds = new ArrayList<Long>();
	ArrayList<LessonScore> lessonScores = new ArrayList<LessonScore>(); 
	
	// transient: kept out of the JSON written by Gson
	final transient HDVisitorCacheManger cacheManager;
	
	VisitorData(HDVisitorCacheManger cacheManager){
		super();
		this.cacheManager = cacheManager;
	}
}
