/*
 * Receives a class number once the popup has accepted it.
 */
package com.branelia.widget;

public interface ClassNoListener {
	public void onClassNoConfirmed( String classno );
}
