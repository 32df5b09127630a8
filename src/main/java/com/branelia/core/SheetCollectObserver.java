/*
 * Names an Observer of Boolean values; it declares nothing beyond that.
 */
package com.branelia.core;

public interface SheetCollectObserver extends Observer<Boolean> {

}
