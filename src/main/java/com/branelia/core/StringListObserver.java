/*
 * Binds the generic observer interface to lists of strings, for use with StringListSubject.
 */
package com.branelia.core;

import java.util.ArrayList;

public interface StringListObserver extends Observer<ArrayList<String>> {

}
