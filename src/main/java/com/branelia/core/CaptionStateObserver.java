/*
 * An Observer of Boolean values under its own name, adding no members.
 */
package com.branelia.core;

public interface CaptionStateObserver extends Observer<Boolean> {

}
