/*
 * Receives the song sheet task's result code (1 or -1) and its step-based progress.
 */
package com.branelia.download;

public interface MooerDownloadListener {
	void onDownloadResult(int result);
	void onProgress(int step, int totalSteps);
}
