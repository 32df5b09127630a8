/*
 * Grid adapter that renders the fragment's voiceList, one row per entry, with a shortened, bold,
 * underlined word and its red and yellow counts. getView inflates or reuses a row and keeps its
 * three TextViews in a HDVoiceStatisticsViewHolder stored as the view tag. bindItem then fills
 * that row from the list entry at the given position. The fragment owns and fills the list, so the
 * row count follows its current size.
 */
package com.branelia.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDVoiceStatisticsModel;
import com.branelia.util.TextStyleUtil;
import com.cyrerex.lib.utils.LayoutInflaterUtils;

public class HDVoiceStatisticsAdapter extends BaseAdapter
{
    final HDVoiceStatisticsFragment fragment;
    public HDVoiceStatisticsAdapter(HDVoiceStatisticsFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Integer division means counts below 2000 print as they are: 1999 gives "1999", while 2500
     * gives 2500/1000 = 2 and so "2K", with the remainder dropped.
     */
    private String formatCount(int count)
    {
        String str = "" + count;
        if(count / 1000 > 1)
            return (count / 1000) + "K";
        else
            return str;
    }

    /**
     * Words longer than ten characters keep their first ten plus "...", so a 12-character word is
     * shown as 13 characters.
     */
    private String truncateWord(String word)
    {
        if(word.length() > 10)
            return word.substring(0, 10) + "...";
        else
            return word;
    }

    private void bindItem(HDVoiceStatisticsViewHolder holder, int index)
    {
        HDVoiceStatisticsModel model = fragment.voiceList.get(index);
        holder.wordView.setText(truncateWord(model.word));
        holder.wordView.getPaint().setFakeBoldText(true);
        TextStyleUtil.underlineText(holder.wordView);
        holder.redCountView.setText(formatCount(model.redCount));
        holder.yellowCountView.setText(formatCount(model.yellowCount));

        // A new listener is attached on every bind, so a recycled row opens the entry it now
        // shows.
        holder.wordView.setOnClickListener(new HDVoiceStatisticsItemClickListener(this, model));
    }

    @Override
    public int getCount() {
        return fragment.voiceList.size() ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HDVoiceStatisticsViewHolder holder = null;

        if (convertView == null) {
            holder = new HDVoiceStatisticsViewHolder(this);
            convertView = LayoutInflaterUtils.inflate(fragment.getActivity(), R.layout.hd_voice_statistics_item);

            holder.wordView = (TextView)convertView.findViewById(R.id.word);
            holder.redCountView = (TextView)convertView.findViewById(R.id.numberred);
            holder.yellowCountView = (TextView)convertView.findViewById(R.id.numberyellow);
            convertView.setTag(holder);
        } else {
            holder = (HDVoiceStatisticsViewHolder)convertView.getTag() ;
        }

        bindItem(holder, position);
        return convertView;
    }
}
