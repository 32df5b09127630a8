// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.VideoRatio.
package com.yuntongxun.ecsdk;

public class VideoRatio {
	public int width;
	public int height;

	public VideoRatio(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
