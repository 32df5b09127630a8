/*
 * Holds the four view references of one list row, plus the AddressAdapter passed in as its host.
 */
package com.branelia.hd;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * item view holder
 */
public class ItemViewHolder {
    TextView subtitleView;
    ImageView badge;
    TextView titleView;
    ImageView icon;
    
	final AddressAdapter host;
	
	public ItemViewHolder(AddressAdapter host) {
		this.host = host;
	}
}
