/*
 * Each method creates a dialog, shows it and returns it: the app's own notify, progress and list
 * dialogs, or platform AlertDialogs. The returned dialog lets the caller dismiss it later, for
 * example closing the progress dialog when the work ends. Every method calls show(), so the
 * context has to be able to host a window, such as an Activity.
 */
package com.branelia.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.branelia.widget.DialogList;
import com.branelia.widget.DialogNotify;
import com.branelia.widget.DialogProgressBar;

import java.util.ArrayList;

public class DialogUtils {
	
	public static Dialog showNotifyDialog(Context context, String content, 
			String lBtn, View.OnClickListener lListener,
			String rBtn, View.OnClickListener rListener) {
		DialogNotify dialog = new DialogNotify(context);
		dialog.setContent(content);
		dialog.setLeftBtn(lBtn, lListener);
		dialog.setRightBtn(rBtn, rListener);
		dialog.show();
		
		return dialog;
	}
	
	public static Dialog showNotifyDialog(Context context, String content, 
			String btn, View.OnClickListener listener) {
		DialogNotify dialog = new DialogNotify(context);
		dialog.setContent(content);
		// The single-button form hides the left button and puts the only action on the right.
		dialog.showLeftBtn(false);
		dialog.setRightBtn(btn, listener);
		dialog.show();
		
		return dialog;
	}
	
	public static Dialog showSysDialog(Context context, String title, String info,
			String lBtn, DialogInterface.OnClickListener lListener,
			String rBtn, DialogInterface.OnClickListener rListener) {
		// The left label and listener go to the positive button and the right ones to the negative
		// button, so the platform theme, not the argument order, decides where each appears.
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(info)
				.setPositiveButton(lBtn, lListener)
				.setNegativeButton(rBtn, rListener)
				.create();
		dialog.show();
		return dialog;
	}
	
	public static Dialog showSysDialog(Context context, String title, String info,
			String btn, DialogInterface.OnClickListener listener) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(info)
				.setPositiveButton(btn, listener)
				.create();
		dialog.show();
		return dialog;
	}
	
	/**
	 * No buttons are set, so this dialog closes through a back press or when the caller dismisses
	 * the returned dialog.
	 */
	public static Dialog showSysDialog(Context context, String info) {
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setMessage(info)
				.create();
		dialog.show();
		return dialog;
	}
	
	/**
	 * Returns the concrete DialogProgressBar so the caller can reach its own methods after it is
	 * shown.
	 */
	public static DialogProgressBar showProgressDialog(Context context, String content,
			String btn, View.OnClickListener listener) {
		DialogProgressBar dialog = new DialogProgressBar(context);
		dialog.setContent(content);
		dialog.setCancelBtn(btn, listener);
		dialog.show();
		
		return dialog;
	}
	
	public static DialogList showListDialog(Context context, ArrayList<String> contents,
			AdapterView.OnItemClickListener listener) {
		DialogList dialog = new DialogList(context, contents, listener);
		dialog.show();
		
		return dialog;
	}
}
