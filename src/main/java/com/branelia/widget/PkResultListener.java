package com.branelia.widget;

/**
 * Choice 1 arrives before dismissal. After choice 2 the popup is still showing.
 */
public interface PkResultListener {
	/**
	 * 1 退出 2做作业
	 * 
	 * @param choice
	 */
	public void onPkChoice( int choice );
}
