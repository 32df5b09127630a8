/*
 * Starts activities with a slide-in transition and gives views a grey pressed look. The start
 * methods store the AnimationType ordinal in the intent extra "animation_type" and call
 * overridePendingTransition right after starting, because that call applies to the transition just
 * started. addViewPressEffect installs a touch listener that tints the view's image and background
 * with a grey multiply filter on press and removes it on release or cancel, through setColorFilter
 * and clearColorFilter.
 */
package com.branelia.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branelia.R;

/**
 * 动画工具包
 */
public class AnimationUtils {

	/**
	 * Set as a view's tag to turn off the press tint at touch time without removing the listener.
	 */
	public static final String IGNORE_TOUCH_EFFECT = "ignore_touch_effect";
	
	/**
	 * 动画的类型
	 *
	 */
	public enum AnimationType {
		/** 没有动画 */
		NONE,
		/** 页面水平滑动 */
		HORIZONTAL,
		/** 页面垂直滑动 */
		VERTICAL;
	}
	
	/**
	 * 带有动画的启动Activity
	 * @param context
	 * @param intent
	 * @param type 动画的类型
	 */
	public static void startActivity(Context context, Intent intent, AnimationType type) {
		// The ordinal is stored, so reordering the AnimationType constants changes the stored
		// number; VERTICAL is currently 2.
		intent.putExtra("animation_type", type.ordinal());
		context.startActivity(intent);
		
		//处理Activity启动的动画
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (type == AnimationType.HORIZONTAL) {
				activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_hold);
			} else if (type == AnimationType.VERTICAL) {
				activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_hold);
			}
		}
	}
	
	/**
	 * 带有动画的启动Activity
	 * @param activity
	 * @param intent
	 * @param requestCode
	 * @param type 动画的类型
	 */
	public static void startActivityForResult(Activity activity, Intent intent, int requestCode, AnimationType type) {
		// Same as startActivity, but the caller is always an Activity, so HORIZONTAL and VERTICAL
		// always get their transition.
		intent.putExtra("animation_type", type.ordinal());
		activity.startActivityForResult(intent, requestCode);
		
		//处理Activity启动的动画
		if (type == AnimationType.HORIZONTAL) {
			activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.activity_hold);
		} else if (type == AnimationType.VERTICAL) {
			activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.activity_hold);
		}
	}
	
	/**
	 * 给View添加按压效果
	 * @param view
	 */
	public static void addViewPressEffect(final View view) {
		// Only LinearLayout, RelativeLayout and FrameLayout are let through among ViewGroups;
		// every other container returns here.
		if (view instanceof ViewGroup && !(view instanceof LinearLayout) 
				&& !(view instanceof RelativeLayout) && !(view instanceof FrameLayout)) {
			//如果View是容器类型的，不支持
			return;
		}
		if (view instanceof EditText) {
			//如果View是EditText类型，不支持
			return;
		}
		// A null view passes the instanceof checks above, because they are false for null, and
		// returns here. Views whose image or background is a StateListDrawable already have their
		// own pressed state, so they are left alone.
		if (view == null || (getDrawable(view) != null && getDrawable(view) instanceof StateListDrawable
				|| (view.getBackground() != null && view.getBackground() instanceof StateListDrawable))) {
			//View为空，或背景或图片本身支持按压效果，不进行处理
			return;
		}
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The tag is read on every touch, so it can be set or cleared after the listener
				// is installed.
				if (IGNORE_TOUCH_EFFECT.equals(view.getTag())) {
					//设置了不需要改变View背景色和Image图标的效果
					return false;
				}
				if (view.isClickable() && view.isEnabled()) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						//按下时变灰
						setColorFilter(view);
					} else if (event.getAction() == MotionEvent.ACTION_UP 
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						//抬起时清除效果
						clearColorFilter(view);
					}
				}
				// Returning false leaves the event unconsumed, so the view's own click and press
				// handling still runs.
				return false;
			}
		});
	}
	
	/**
	 * Tints the ImageView drawable and the background separately; either may be null and is then
	 * skipped.
	 */
	public static void setColorFilter(View view) {
		if (getDrawable(view) != null) {
			getDrawable(view).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
		if (view.getBackground() != null) {
			view.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}
	}
	
	public static void clearColorFilter(View view) {
		if (getDrawable(view) != null) {
			getDrawable(view).clearColorFilter();
		}
		if (view.getBackground() != null) {
			view.getBackground().clearColorFilter();
		}
	}
	
	/**
	 * Returns the image only for an ImageView; any other view, or null, gives null.
	 */
	private static Drawable getDrawable(View view) {
		Drawable drawable = null;
		if (view != null && view instanceof ImageView) {
			drawable = ((ImageView)view).getDrawable();
		}
		return drawable;
	}
}
