/*
 * Empty class implementing ItemMarker; its instances carry no state or behavior.
 */
package com.branelia.widget.scenewheelview.bounds;

public class MarkedItem implements ItemMarker {

}
