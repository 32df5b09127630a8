package com.branelia.widget.pickerview.listener;

/**
 * Told when a picker goes away, whether by its buttons or by a tap outside it.
 */
public interface OnDismissListener {
	/**
	 * @param object the picker that was dismissed
	 */
	void onDismiss(Object object);
}
