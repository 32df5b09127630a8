/*
 * When a statistics word is tapped, looks up the bound entry's word, but only if the hosting
 * activity is a TtsBaseActivity. A detached fragment returns null from getActivity, which fails
 * instanceof, so the click then does nothing.
 */
package com.branelia.fragment;

import android.view.View;

import com.branelia.activity.TtsBaseActivity;
import com.branelia.network.model.HDVoiceStatisticsModel;

class HDVoiceStatisticsItemClickListener implements View.OnClickListener
{
    final HDVoiceStatisticsAdapter adapter;
    final HDVoiceStatisticsModel model;
    HDVoiceStatisticsItemClickListener(HDVoiceStatisticsAdapter adapter, HDVoiceStatisticsModel model)
    {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        if(adapter.fragment.getActivity() instanceof TtsBaseActivity)
            ((TtsBaseActivity)adapter.fragment.getActivity()).lookupWord(model.word);
    }
}
