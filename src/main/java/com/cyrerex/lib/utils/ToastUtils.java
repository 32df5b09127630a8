/*
 * Shows one centered toast at a time, optionally with an image before the text and a custom
 * background. Every overload ends in the four-argument String version, which cancels the toast
 * kept in the static field before building a new one.
 */
package com.cyrerex.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.branelia.R;

public class ToastUtils {
	private static Toast toast;

	public static void showToast(Context context,int resId){
		showToast(context, context.getResources().getText(resId).toString(), 0, R.drawable.lib_toast_bg);
	}
	
	public static void showToast(Context context,int resId,int imgId){
		showToast(context, context.getString(resId), imgId, R.drawable.lib_toast_bg);
	}
	public static void showToast(Context context,int stringid,int imgId,int bgId){
		showToast(context, context.getString(stringid), imgId, bgId);
	}

	public static void showToast(Context context,String text){
		showToast(context, text, 0, R.drawable.lib_toast_bg);
	}

	public static void showToast(Context context,String text,int imgId){
		showToast(context, text, imgId, R.drawable.lib_toast_bg);
	}
	public static void showToast(Context context,String text,int imgId,int bgId){
		Context appContext=context.getApplicationContext();
		if (toast != null) {
			toast.cancel();
			toast = null;
		}

		toast=Toast.makeText(appContext, text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Relies on the default toast view being a LinearLayout; ids of zero or less skip the
		// background or image, and index 0 places the image before the text.
		LinearLayout view=(LinearLayout) toast.getView();
		if(bgId>0){
			view.setBackgroundResource(bgId);
		}
		if(imgId>0){
			ImageView img=new ImageView(appContext);
			img.setImageResource(imgId);
			view.addView(img,0);
		}

		float density = appContext.getResources().getDisplayMetrics().density;
		// Sizes are in dp: at density 2 the padding is 40 px and the minimum width 340 px.
		int padding = (int) (20*density);

		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setMinimumWidth((int)(density * 170));
		view.setPadding(padding, padding, padding, padding);
		toast.setDuration(Toast.LENGTH_SHORT);

		toast.show();
	}
}
