/*
 * Class with no fields and only an empty package-private constructor.
 */
package com.branelia.widget.scenewheelview;

class EmptyPlaceholder {
    EmptyPlaceholder() {
    }
}
