/*
 * Caches one statistics row's word view and two count views, looked up once when the adapter
 * inflates the row.
 */
package com.branelia.fragment;

import android.widget.TextView;

public class HDVoiceStatisticsViewHolder
{
    final HDVoiceStatisticsAdapter adapter;

    TextView wordView;
    TextView redCountView;
    TextView yellowCountView;

    public HDVoiceStatisticsViewHolder(HDVoiceStatisticsAdapter adapter)
    {
        this.adapter = adapter;
    }
}
