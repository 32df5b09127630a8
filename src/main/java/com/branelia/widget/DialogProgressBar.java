/*
 * Shows a progress dialog with a message, a bar and a percentage, and it is not closed by touches
 * outside. setIndication sets the bar width to cur/total of the background's width and writes the
 * percentage. Updates between start and end are limited to one per 100 ms using timing state kept
 * across calls. The cancel button runs the caller's listener and then dismisses.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.text.DecimalFormat;

public class DialogProgressBar extends Dialog {

    @ResId(R.id.progress_info)
    private TextView progressInfo;

    @ResId(R.id.progress_current)
    private TextView progressCurrent;

    @ResId(R.id.progress_total)
    private TextView progressTotal;

    @ResId(R.id.progress_bg)
    private View progressBg;

    @ResId(R.id.progress_indication)
    private View progressIndication;

    @ResId(R.id.progress_cancel_btn)
    private TextView cancelBtn;

    private int index = 0;

    public DialogProgressBar(Context context) {
        super(context, R.style.Transparent_Dialog);

        init();
    }

    protected void init() {
        View view = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_progressbar, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);

        Injector.inject(this, view);

        initView();
    }

    private void initView() {
        // The current-count label stays hidden. Only the percentage label is filled.
        progressCurrent.setVisibility(View.GONE);
    }

    public void setContent(String str) {
        progressInfo.setText(str);
    }

    /**
     * Keeps the time of the last accepted mid-progress update. It persists between setIndication
     * calls for throttling.
     */
    private int lastCur = 0;
    private long lastTime = 0;

    public void setIndication(int cur, int total) {
        // A total of zero or less clears the labels and leaves the bar as it is. This also avoids
        // dividing by zero below.
        if (total <= 0) {
            progressCurrent.setText("");
            progressTotal.setText("");
        } else {
            // A cur of 0, or a cur at or above total, skips throttling, so the start and the end
            // are always drawn. A mid update arriving within 100 ms of the last accepted one is
            // dropped.
            if (cur > 0 && cur < total) {
                long curTime = System.currentTimeMillis();
                if (curTime - lastTime < 100) {
                    return;
                } else {
                    lastTime = curTime;
                }
            }

            // Before layout, getWidth returns 0, so the bar gets width 0 until the background has
            // been measured.
            int totalWid = progressBg.getWidth();
            ViewGroup.LayoutParams params = progressIndication.getLayoutParams();
            // Multiplying in long keeps totalWid × cur from overflowing int. For example, 600 px ×
            // 50,000,000 / 100,000,000 gives 300 px.
            params.width = (int) (((long) totalWid * cur) / total);
            progressIndication.setLayoutParams(params);

            // For example, cur 1 and total 3 give 33.333, formatted as "33.33%". The 00.00 pattern
            // pads 5 to "05.00" and shows 100 as "100.00".
            float per = (((float) cur) * 100) / total;
            DecimalFormat df = new DecimalFormat();
            String style = "00.00";// 定义要显示的数字的格式
            df.applyPattern(style);// 将格式应用于格式化器
            String value = df.format(per);
            progressTotal.setText(value + "%");
        }
    }

    public void setCancelBtn(String str, View.OnClickListener listener) {
        cancelBtn.setText(str);
        cancelBtn.setOnClickListener(getListener(listener));
    }

    private View.OnClickListener getListener(final View.OnClickListener listener) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        };
        return clickListener;
    }

    /**
     * Converts bytes to megabytes, truncated to one decimal. For example, 1,572,864 becomes 1.5
     * and returns "1.5M".
     */
    private String getSizeStr(int size) {
        int mSize = 1024 * 1024;
        return ((int) (((float) size) / mSize * 10)) / 10f + "M";
    }
}
