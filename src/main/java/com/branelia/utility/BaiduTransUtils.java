/*
 * Declares an empty utility class with no fields or methods.
 */
package com.branelia.utility;

public class BaiduTransUtils {
}
