/*
 * Callbacks through which a preload download reports completion, progress, new cache files and
 * errors.
 */
package com.branelia.preload;

public interface PreloadListener{
	//视频下载完成时
	void onComplete();
	//下载进度更新时
	void onProgress( int total, int len);
	//生成一个新的文件时
	void onFileCreated(String fileName );
	//出错时
	void onError(Throwable e);
}
