/*
 * On a caption tap, and only while the HDVideoView allows caption clicks, pauses the video, calls
 * setPlayMode(2) on an HDExtensiveReadActivity host or pauseVideo on an HDStoryDetailsActivity
 * host, then looks up a word. The word looked up is the text given at construction; the tapped
 * segment argument is ignored.
 */
package com.branelia.widget;

import android.view.View;

import com.branelia.activity.TtsBaseActivity;
import com.branelia.hd.HDExtensiveReadActivity;
import com.branelia.hd.HDStoryDetailsActivity;
import com.branelia.widget.richtext.OnRichTextClickListener;

class RichTextVideoClickListener implements OnRichTextClickListener {
    final HDVideoView videoView;
    final TtsBaseActivity activity;
    final String text;

    RichTextVideoClickListener(HDVideoView hdvideoview, TtsBaseActivity ttsbaseactivity, String s) {
        videoView = hdvideoview;
        activity = ttsbaseactivity;
        text = s;
    }

    @Override
    public void onTextClick(View view, String segment) {
        if (videoView.captionsClickable) {
            videoView.pauseVideo();
            if (videoView.context instanceof HDExtensiveReadActivity)
                ((HDExtensiveReadActivity) videoView.context).setPlayMode(2);
            if (videoView.context instanceof HDStoryDetailsActivity)
                ((HDStoryDetailsActivity) videoView.context).pauseVideo();

            activity.lookupWord(text);
        }
    }
}
