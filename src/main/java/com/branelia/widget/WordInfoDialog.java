/*
 * Dialog listing one or more words, each inflated from an item layout and filled by a
 * WordItemHolder. showWord wraps a single word in a list for showWords, which removes entries with
 * a repeated key, enlarges the scroll area when more than one word remains, and appends a row per
 * word. The context must be a TtsBaseActivity, whose pronunciation hook each row uses.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.branelia.R;
import com.branelia.activity.TtsBaseActivity;
import com.branelia.activity.TtsHolder;
import com.branelia.network.model.WordModel;
import com.cyrerex.lib.utils.DisplayUtil;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

/**
 * 显示单词信息
 */
public class WordInfoDialog extends Dialog {

    @ResId(R.id.words_layout)
    private LinearLayout wordsLayout;

    @ResId(R.id.dialog_close_btn)
    private ImageView    closeButton;

    @ResId(R.id.words_scrollview)
    private ScrollView   wordsScroll;

    private TtsHolder    lookupListener;
    
    TtsBaseActivity activity;

    public WordInfoDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        // Any other context type throws ClassCastException here.
        this.activity = (TtsBaseActivity)context;
        initView();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new WordInfoCloseClickListener(this));
    }

    protected void initView() {
        View contentView = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_word_info, null);
        setContentView(contentView);

        Injector.inject(this, contentView);

        bindListeners();
    }

    public void setLookupListener(TtsHolder listener) {
        lookupListener = listener;
    }

    /**
     * 显示一个单词
     * 
     * @param model
     */
    public void showWord(WordModel model) {
        ArrayList<WordModel> list = new ArrayList<WordModel>();
        list.add(model);
        showWords(list);
    }

    /**
     * 显示多个单词
     * 
     * @param words
     */
    public void showWords(ArrayList<WordModel> words) {
        // A null list shows nothing.
        if (null == words)
            return;
        
        // 过滤重复单词
        ArrayList<WordModel> wordList = new ArrayList<WordModel>();
        // Keeps the first entry per key, compared with equals: keys a, b, a leave a, b.
        for (WordModel wordModel : words) {
            boolean flag = false;
            for (WordModel item : wordList) {
                if (item.key.equals(wordModel.key)) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                wordList.add(wordModel);
            }
        }
        
        if (wordList.size() > 1) {
            LinearLayout.LayoutParams ph = (LinearLayout.LayoutParams)(wordsScroll.getLayoutParams());
            // Sets 300 dp, converted to pixels, on the existing params object.
            if (ph != null)
                ph.height = DisplayUtil.dip2px(getContext(), 300.0F); // 设置滚动视图的高度
        }

        for (WordModel wordModel : wordList) {
            View wordView = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_word_info_item, null);
            // Rows are added after any already present; nothing here removes earlier ones.
            wordsLayout.addView(wordView);

            // A new holder per row, bound to its views before its data.
            WordItemHolder holder = new WordItemHolder(this);
            holder.bindViews(wordView);
            holder.bindData(wordModel);
        }
    }
}
