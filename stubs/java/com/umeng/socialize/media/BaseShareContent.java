// Stand-in for the Umeng social SDK (com.umeng.socialize): what is shared to one platform.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	private String title;
	private String shareContent;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareContent() {
		return shareContent;
	}

	// Nothing here reads the image or the link back: the share reports only its platform.
	public void setShareImage(UMImage shareImage) {
	}

	public void setTargetUrl(String targetUrl) {
	}
}
