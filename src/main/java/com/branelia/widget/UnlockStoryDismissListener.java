/*
 * Receives 1 if the story was bought, otherwise 0.
 */
package com.branelia.widget;

public interface UnlockStoryDismissListener {
	public void onDismissWithResult(int result);
}
