// Stand-in for the Umeng social SDK (com.umeng.socialize). There is no share panel: openShare reports
// at once to the listener. It reports "cancelled" (platform null, code 40000) unless the setting
// (system property) "umeng.share.platform" names a SHARE_MEDIA; then that platform with code 200.
// The contents set per platform are kept and can be read back.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMSocialService {
	public static final int CODE_OK = 200;
	public static final int CODE_CANCELLED = 40000;

	private final SocializeEntity entity;
	private SocializeConfig config;
	private final Map<Class<?>, BaseShareContent> shareMedia = new LinkedHashMap<Class<?>, BaseShareContent>();

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public SocializeConfig getConfig() {
		if (config == null) {
			config = new SocializeConfig();
		}
		return config;
	}

	public void setConfig(SocializeConfig config) {
		this.config = config;
	}

	public void setShareMedia(BaseShareContent content) {
		shareMedia.put(content.getClass(), content);
	}

	public Map<Class<?>, BaseShareContent> getShareMedia() {
		return shareMedia;
	}

	public void openShare(Activity activity, SocializeListeners.SnsPostListener listener) {
		String name = System.getProperty("umeng.share.platform");
		SHARE_MEDIA platform = null;
		if (name != null && name.length() > 0) {
			try {
				platform = SHARE_MEDIA.valueOf(name);
			} catch (IllegalArgumentException e) {
				platform = null;
			}
		}
		if (platform != null && !getConfig().getPlatforms().isEmpty() && !getConfig().getPlatforms().contains(platform)) {
			platform = null;
		}
		if (listener != null) {
			listener.onStart();
			listener.onComplete(platform, platform != null ? CODE_OK : CODE_CANCELLED, entity);
		}
		for (SocializeListeners.SnsPostListener l : getConfig().getListeners()) {
			l.onComplete(platform, platform != null ? CODE_OK : CODE_CANCELLED, entity);
		}
	}
}
