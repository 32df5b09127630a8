/*
 * Declares an empty class with no fields or methods.
 */
package com.branelia.adapter;

class PlaceholderHolder {

}
