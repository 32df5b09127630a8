/*
 * Single-method callback that lets its holder run one action on demand.
 */
package com.branelia.fragment;

public interface ActionCallback {
	public void onAction();
}
