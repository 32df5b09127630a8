/*
 * Receives true for continue and false for study again.
 */
package com.branelia.widget;

public interface ReadHintListener {
	public void onReadChoice( boolean readMore );
}
