package com.cyrerex.lib.http;

import com.google.gson.Gson;

/**
 * One shared plain Gson: every non-static, non-transient field is written and read, with or
 * without @Expose.
 */
public class GsonHelper {
	private static final Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}

	public static String toJson(Object obj) {
		return gson.toJson(obj);
	}
}
