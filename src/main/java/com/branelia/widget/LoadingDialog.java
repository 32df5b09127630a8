/*
 * Modal loading dialog built through the static showLoading helpers, which pass message,
 * cancelability and cancel listener down to one factory that creates, configures and shows it. The
 * constructor inflates the layout and looks up the views; show() then applies the stored message
 * and starts the frame animation. Showing only happens while an owner activity is set and not
 * finishing, and the owner is set only when the construction context is an Activity.
 */
package com.branelia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branelia.R;

public class LoadingDialog extends Dialog
{
	private TextView		messageText;
	private CharSequence	message;
	private ProgressBar		progressBar;
	private ImageView		loadingImage;
	private boolean			animationEnabled	= true;
	private Window			window;

	public static LoadingDialog showLoading(Context context, CharSequence message)
	{
		return showLoadingCancelable(context, message, false);
	}

	public static LoadingDialog showLoadingCancelable(Context context, CharSequence message, boolean isCancelable)
	{
		return showLoadingWithListener(context, message, isCancelable, null);
	}

	public static LoadingDialog showLoadingWithListener(Context context, CharSequence message, boolean isCancelable, DialogInterface.OnCancelListener onCancelListener)
	{
		LoadingDialog dialog = new LoadingDialog(context, R.style.ProgressLoadingTheme);
		dialog.setMessage(message);
		dialog.setCancelable(isCancelable);
		dialog.setOnCancelListener(onCancelListener);
		// Touches outside never cancel it, even when isCancelable is true.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	public LoadingDialog(Context context, int theme)
	{
		super(context, theme);
		initWindow(context);
	}

	private void initWindow(Context context)
	{
		if (context instanceof Activity)
			setOwnerActivity((Activity) context);
		window = getWindow();
		// Window features must be requested before content is set, so this has to come before
		// setContentView.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_progressloading);
		messageText = (TextView) this.findViewById(R.id.progressloading_textView);
		progressBar = (ProgressBar) this.findViewById(R.id.progressloading_progressbar);
		loadingImage = (ImageView) this.findViewById(R.id.progressloading_img);
	}

	public void setMessage(CharSequence message)
	{
		this.message = message;
	}

	@Override
	public void show()
	{
		Activity activity = this.getOwnerActivity();
		if (activity == null || activity.isFinishing())
		{
			return;
		}
		// A null or empty message hides the text view entirely instead of showing a blank line.
		if (TextUtils.isEmpty(message))
		{
			messageText.setVisibility(View.GONE);
		} else
		{
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message);
		}

		if (animationEnabled)
			((AnimationDrawable) loadingImage.getDrawable()).start();
		super.show();
	}
}
