// Stand-in for the Yuntongxun video-call SDK class com.yuntongxun.ecsdk.CameraCapability.
package com.yuntongxun.ecsdk;

public class CameraCapability {
	public int index;
	public int width;
	public int height;

	public CameraCapability(int index, int width, int height) {
		this.index = index;
		this.width = width;
		this.height = height;
	}
}
