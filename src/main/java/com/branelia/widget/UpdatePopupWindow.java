/*
 * Full-screen popup offering an app update, where the update type picks the hint image and
 * skip-button image. Its skip and confirm buttons get listeners that read the package-private
 * type, URL and context fields.
 */
package com.branelia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class UpdatePopupWindow extends PopupWindow {
	@ResId(R.id.update_show_bg)
	private ImageView hintImage;
	
	@ResId(R.id.update_btn1)
	private ImageView skipButton;
	
	@ResId(R.id.update_btn2)
	private ImageView confirmButton;
	
	@ResId(R.id.update_hint)
	private TextView hintText;

	int updateType = 0;
	String downloadUrl = null;
	private String hintMessage = "";
	
	Context context;
	
	public UpdatePopupWindow(Context context, int updateType, String downloadUrl, String hintMessage) {
		this.context = context;
		this.updateType = updateType;
		this.downloadUrl = downloadUrl;
		// All fields are set before initView, which reads the type and message and hands this
		// object to the listeners.
		this.hintMessage = hintMessage;
		initView();
	}

	private void initView() {
		View updateView = LayoutInflaterUtils.inflate(context, R.layout.widget_updatepopupwindow, null);
		setContentView(updateView);// 设置弹出窗体的View

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的宽
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹出窗体的高

		// Fills the @ResId fields; the image setup below needs them.
		Injector.inject(this, updateView);
		
		// Types other than 1 and 2 keep the images from the layout.
		if (updateType == 1) {
			hintImage.setImageResource(R.drawable.update_hint1);
			skipButton.setImageResource(R.drawable.hulue_btn);
		}
		
		if (updateType == 2) {
			hintImage.setImageResource(R.drawable.update_hint2);
			skipButton.setImageResource(R.drawable.excut_btn);
		}
		
		hintText.setText(hintMessage);
		
		// 跳过按钮事件
		skipButton.setOnClickListener(new UpdateSkipClickListener(this));
		
		// 立即更新按钮事件
		confirmButton.setOnClickListener(new UpdateActionClickListener(this));
	}

}
