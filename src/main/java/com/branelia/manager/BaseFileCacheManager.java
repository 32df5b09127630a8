package com.branelia.manager;

/**
 * Base of the managers that keep downloaded files in one cache directory.
 */
public abstract class BaseFileCacheManager {

	/** Deletes the cached files; returns what FileUtils.clearPath reports for the directory. */
	public abstract int clear();
}
