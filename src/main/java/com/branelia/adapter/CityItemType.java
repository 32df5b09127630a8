/*
 * Row kinds for the city list; their ordinals are the adapter's view types.
 */
package com.branelia.adapter;

enum CityItemType {
	ITEM_NORMAL,
	ITEM_MY_LOCATION
}
