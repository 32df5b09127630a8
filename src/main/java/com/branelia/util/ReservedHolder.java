/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.branelia.util;

class ReservedHolder {
}
