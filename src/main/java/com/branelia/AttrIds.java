/*
 * Declares a final class with no fields or methods.
 */
package com.branelia;

public final class AttrIds {
}
