/*
 * Dialog, not closed by outside touches, that shows an info line, a progress bar and a percentage,
 * with a cancel button whose text and action the caller sets. setProgress resizes an indicator
 * view against the background view's width and writes the percentage, rate-limiting intermediate
 * updates.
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

public class ProgressInfoDialog extends Dialog {
	@ResId(R.id.progress_bg)
	private View progressBg;
	
	@ResId(R.id.progress_indication)
	private View progressIndicator;
	
	@ResId(R.id.progress_info)
	private TextView infoText;
	
	@ResId(R.id.progress_current)
	private TextView currentText;
	
	@ResId(R.id.progress_total)
	private TextView totalText;
	
	@ResId(R.id.progress_cancel_btn)
	private TextView cancelButton;
	
	private int lastCurrent = 0;
	private int lastTotal = 0;
	// 上次刷新进度条时间
	private long lastUpdateTime = 0L;
	
	public ProgressInfoDialog(Context context) {
		super(context, R.style.Transparent_Dialog);
		initView();
	}
	
	private View.OnClickListener wrapClickListener(View.OnClickListener action) {
		return new ProgressClickListener(this, action);
	}

	private void hideCurrentText() {
		currentText.setVisibility(View.GONE);
	}
	
	protected void initView() {
		View contentView = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_progressbar, null);
		setContentView(contentView);
    	
    	setCanceledOnTouchOutside(false);
		
		Injector.inject(this, contentView);
		
		// The current-size text starts hidden; setProgress only ever clears it.
		hideCurrentText();
	}
	
	/**
	 * 设置进度条，传入当前大小和总大小，例如：setProgress(100, 200)表示总大小200，当前大小100
	 * @param current
	 * @param total
	 */
	public void setProgress(int current, int total) {
		// A zero or negative total would divide by zero below, so the texts are cleared and the
		// bar is left as it was.
		if (total <= 0) {
			currentText.setText("");
			totalText.setText("");
			return;
		}
		
		// 最快更新频率是0.1秒
		if (current > 0 && current < total) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastUpdateTime < 100) {
				return;
			}
			lastUpdateTime = currentTime;
		}
		
		// 设置进度宽度
		int pw = progressBg.getWidth();
		ViewGroup.LayoutParams lp = progressIndicator.getLayoutParams();
		// Long math keeps pw * current from overflowing int: e.g. pw 600, current 100, total 200
		// gives 300 pixels.
		lp.width = (int)((long)pw * (long)current / (long)total);
		progressIndicator.setLayoutParams(lp);
		
		// 显示百分比
		DecimalFormat df = new DecimalFormat();
        String style = "00.00";
        df.applyPattern(style);
        // E.g. 100 of 200 gives 50.0, shown by pattern 00.00 as 50.00%; 5 of 200 gives 02.50%.
        float percent = (float)current * 100f / (float)total;
		String percentString = df.format(percent);
		totalText.setText(percentString + "%");
	}

	/**
	 * 设置文本信息
	 * @param info
	 */
    public void setInfo(String info) {
    	infoText.setText(info);
    }

    /**
     * 设置取消按钮的文本和动作
     * @param text
     * @param action
     */
    public void setCancelButton(String text, View.OnClickListener action) {
    	cancelButton.setText(text);
    	cancelButton.setOnClickListener(wrapClickListener(action));
    }
}
