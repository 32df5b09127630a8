/*
 * Names three scroll states: none, horizontal and vertical.
 */
package com.branelia.util;

/**
 * 滑动方向
 */
public enum ScrollDirection {

    NONE,
    HORIZONTAL,
    VERTICAL;

}
