/*
 * Lazily created single subject that broadcasts MooerBaseSongModel changes, with getTag as an
 * alias for getInstance.
 */
package com.branelia.core;

import com.branelia.network.model.MooerBaseSongModel;

public class SongSubject extends ObservableSubject<MooerBaseSongModel> {
	
	private static SongSubject instance;
	
	private SongSubject() {
		
	}
	
	public static SongSubject getTag() {
		return getInstance();
	}

	public static synchronized SongSubject getInstance() {
		if(instance == null) instance = new SongSubject();
		return instance;
	}
	
	/**
	 * This empty override turns off all of the base class's debug logging for this subject.
	 */
	@Override
	public void log(String...msg) {
	}

}
