/*
 * Shows a loading dialog with an optional message and a frame animation. The static show methods
 * build it with ProgressLoadingTheme, apply the message and cancel settings, and display it. The
 * overridden show does nothing when there is no owner activity or the owner is finishing.
 * Otherwise it hides the message view when the message is empty and starts the animation before
 * the window appears.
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

public class GyProgressLoading extends Dialog {

	private Window mWindow;
	private TextView mMessageTextView;
	private ProgressBar mProgressBar;
	private ImageView mAnimationImageView;
	private CharSequence mMessage;
	private boolean mShowProgress = true;

	public GyProgressLoading(Context context) {
		super(context);
		init(context);
	}

	public GyProgressLoading(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		// The owner is set only for an Activity context. With any other context, show() returns
		// without displaying.
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		mWindow = this.getWindow();
		// requestFeature must be called before setContentView, or the platform throws.
		mWindow.requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_progressloading);
		mMessageTextView = (TextView) findViewById(R.id.progressloading_textView);
		mProgressBar = (ProgressBar) findViewById(R.id.progressloading_progressbar);
		mAnimationImageView = (ImageView) findViewById(R.id.progressloading_img);
	}

	public void setMessage(CharSequence message) {
		mMessage = message;
	}

	public static GyProgressLoading show(Context context, CharSequence message) {
		return show(context, message, false);
	}

	public static GyProgressLoading show(Context context, CharSequence message, boolean cancelable) {
		return show(context, message, cancelable, null);
	}

	public static GyProgressLoading show(Context context, CharSequence message, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		GyProgressLoading dialog = new GyProgressLoading(context, R.style.ProgressLoadingTheme);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// Touches outside never cancel the dialog, even when cancelable is true. Only the back key
		// does.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	@Override
	public void show() {
		Activity activity = this.getOwnerActivity();
		// Keeps the dialog from being shown over an activity that is missing or finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		} else {
			// Hides the message view when the message is null or empty, so the layout shows only
			// the animation.
			if (TextUtils.isEmpty(this.mMessage)) {
				this.mMessageTextView.setVisibility(View.GONE);
			} else {
				this.mMessageTextView.setVisibility(View.VISIBLE);
				this.mMessageTextView.setText(this.mMessage);
			}

			if (this.mShowProgress) {
				// Assumes the image view's drawable is an AnimationDrawable. Any other drawable
				// makes this cast throw.
				AnimationDrawable drawable = (AnimationDrawable) this.mAnimationImageView
						.getDrawable();
				drawable.start();
			}

			super.show();
		}
	}

}
