/*
 * Receives the lesson download task's final result code: 1, -2 or 3.
 */
package com.branelia.download;

public interface DownloadResultCallback {
	void onResult(int result);
}
