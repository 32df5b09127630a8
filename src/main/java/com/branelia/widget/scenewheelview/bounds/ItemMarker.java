/*
 * Empty marker interface: implementing it only tags a type and adds no members.
 */
package com.branelia.widget.scenewheelview.bounds;

public interface ItemMarker {

}
