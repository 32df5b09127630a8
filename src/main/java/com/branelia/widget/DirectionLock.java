/*
 * Three states for which scroll direction, if any, has been locked.
 */
package com.branelia.widget;

enum DirectionLock {
    Uncheck,
    Horizontal,
    Vertical;

}
