/*
 * Observer typed to Boolean values, declared with no members of its own.
 */
package com.branelia.core;

public interface PlayHistoryObserver extends Observer<Boolean> {

}
