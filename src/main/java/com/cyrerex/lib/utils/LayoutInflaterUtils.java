package com.cyrerex.lib.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutInflaterUtils {

	public static View inflate(Context context, int resource) {
		return inflate(context, resource, null);
	}

	/**
	 * Same as View.inflate: a non-null root is the parent the layout is attached to, and is then
	 * what is returned. With a null root the inflated layout itself is returned, unattached.
	 */
	public static View inflate(Context context, int resource, ViewGroup root) {
		return LayoutInflater.from(context).inflate(resource, root);
	}
}
