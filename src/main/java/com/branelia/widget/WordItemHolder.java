/*
 * Holds the views of one word row: it injects them from the row view, wires the sound image
 * through the dialog's activity, and fills the key, volume and Chinese text while hiding the
 * detail text.
 */
package com.branelia.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.WordModel;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

class WordItemHolder {

    @ResId(R.id.word_key)
    private TextView  keyText;

    @ResId(R.id.word_volume)
    private TextView  volumeText;

    @ResId(R.id.word_sound)
    private ImageView soundImage;

    @ResId(R.id.word_ch)
    private TextView  chineseText;

    @ResId(R.id.word_info)
    private TextView  infoText;

    final WordInfoDialog dialog;

    WordItemHolder(WordInfoDialog d)
    {
        this.dialog = d;
    }

    void bindViews(View contentView) {
        // Must run first, since setSpeakOnClick below receives the injected views.
        Injector.inject(this, contentView);
        
        // 设置发音点击
        dialog.activity.setSpeakOnClick(soundImage, keyText);
    }

    void bindData(WordModel model) {
        keyText.setText(model.key);
        volumeText.setText(model.volume);
        chineseText.setText(model.ch);
        infoText.setVisibility(View.GONE); // 隐藏详细信息
    }
}
