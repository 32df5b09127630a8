package com.branelia.preload;

import android.text.TextUtils;

import com.branelia.AppEnvironment;
import com.cyrerex.lib.utils.Md5Utils;

import java.io.File;

/**
 * Names of cached files: a URL's file is the MD5 of the URL, keeping the URL's extension so
 * players still see the type; a preloaded video's chunks live in a folder of their own, each named
 * by its byte offset.
 */
public class CacheFileNames {
	public static String getCacheFilePath(String dir, String url) {
		return dir + File.separator + Md5Utils.getMd5(url) + extensionOf(url);
	}

	/** A video's cache file, in the videos cache dir. */
	public static String getCacheFilePath(String url) {
		return getCacheFilePath(AppEnvironment.getVideosCacheDir(), url);
	}

	public static String nameForOffset(long offset) {
		return String.valueOf(offset);
	}

	/** The folder holding a video's preloaded chunks. */
	public static String dirForUrl(String url) {
		return AppEnvironment.getVideosCacheDir() + File.separator + Md5Utils.getMd5(url);
	}

	private static String extensionOf(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		int dot = path.lastIndexOf('.');
		int slash = path.lastIndexOf('/');
		if (dot > slash && path.length() - dot <= 5) {
			return path.substring(dot);
		}
		return "";
	}
}
