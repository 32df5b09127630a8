/*
 * Declares no fields or methods; it is an empty class.
 */
package com.branelia.widget;

class EmptyHolder{
}
