/*
 * An Observer of Boolean values that adds no members of its own.
 */
package com.branelia.core;

public interface SongSearchEmptyObserver extends Observer<Boolean> {

}
