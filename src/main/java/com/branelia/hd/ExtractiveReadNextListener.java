/*
 * Works as a play/next toggle. While the video plays, it pauses it. Otherwise it picks what to
 * play from the pending seek, the caption's follow status, the earlier caption's endFlag and how
 * far playback got. The calls differ only in passing the current caption or null, and in mode 0 or
 * 1.
 */
package com.branelia.hd;

import android.view.View;

import com.branelia.network.model.HDCaptionModel;

class ExtractiveReadNextListener implements View.OnClickListener {
    final HDExtractiveReadActivity activity;

    ExtractiveReadNextListener(HDExtractiveReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.videoView.isPlaying()){
            activity.pauseVideo();
        }else{
            // A pending seek shifts currentIndex by seekPending and replays the current caption.
            // Clearing the flag sends the next click down the normal path.
            if(activity.pendingFlag){
                activity.currentIndex = activity.currentIndex + activity.seekPending;
                activity.playCaption(activity.currentCaption, 0);
                activity.pendingFlag = false;
            }else{
                if(activity.currentCaption.followStatus == 1){
                    HDCaptionModel prevCaption = activity.lessonInfo.hdCaptionModels.get(activity.currentCaption.index - 1);
                    if(prevCaption.endFlag){
                        // An endTime above lastPosition means playback stopped inside this
                        // caption, so mode 1 is used.
                        if(activity.currentCaption.endTime > activity.lastPosition){
                            activity.playCaption(null, 1);
                        }else{
                            if(activity.currentCaption.index != activity.lessonInfo.hdCaptionModels.size()){
                                activity.playCaption(null, 0);
                            }else{
                                // last line: play the current line again
                                activity.playCaption(activity.currentCaption, 0);
                            }
                        }
                    }else{
                        if(activity.currentCaption.endTime > activity.lastPosition){
                            activity.playCaption(null, 1);
                        }else{
                            activity.playCaption(activity.currentCaption, 0);
                        }
                    }
                }else{
                    // Any caption other than the last advances with mode 0. The last advances only
                    // if stopped before its endTime, and otherwise it replays.
                    if(activity.currentCaption.index != activity.lessonInfo.hdCaptionModels.size()){
                        activity.playCaption(null, 0);
                    }else{
                        if(activity.currentCaption.endTime > activity.lastPosition){
                            activity.playCaption(null, 0);
                        }else{
                            activity.playCaption(activity.currentCaption, 0);
                        }
                    }
                }
            }
            // Runs after every non-pause branch, so the buttons match the new playback state.
            activity.refreshControls();
        }
    }
}
