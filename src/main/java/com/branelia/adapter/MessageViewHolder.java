/*
 * Holds the views of one message row in package-visible fields so MessageListAdapter can fill
 * them. It also keeps the adapter passed to its constructor.
 */
package com.branelia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MessageViewHolder
{
    TextView timeText;

    ImageView bubbleImage;
    ImageView iconImage;
    TextView contentText;

    ImageView statusImage;
    TextView titleText;
    TextView durationText;

    ImageView avatarImage;
    LinearLayout container;
    final MessageListAdapter adapter;
    public MessageViewHolder(MessageListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
