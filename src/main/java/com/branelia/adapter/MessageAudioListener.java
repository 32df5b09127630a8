/*
 * Sets the message's play state in MessageListAdapter to 2 once the MediaPlayer for that message's
 * audio has finished preparing.
 */
package com.branelia.adapter;

import android.media.MediaPlayer;

import com.branelia.network.model.HDMsgModel;

class MessageAudioListener implements MediaPlayer.OnPreparedListener
{
    final MessageListAdapter adapter;
    final HDMsgModel message;
    MessageAudioListener(MessageListAdapter adapter,HDMsgModel message)
    {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onPrepared(MediaPlayer arg0)
    {
        adapter.setPlayState(message, 2);
    }
}
