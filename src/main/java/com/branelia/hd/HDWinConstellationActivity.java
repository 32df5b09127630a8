/*
 * Shows the constellation reward page: a star background spins without end behind the icon of the
 * won constellation. start() puts the constellation title and a display duration in the intent
 * under the keys onCreate reads back. onCreate sizes the background from the screen diagonal so
 * the turning image still covers the whole screen, and picks the icon by title. For a positive
 * duration it posts a WinConstellationFinishRunnable on the app handler, to run after that many
 * milliseconds.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.branelia.AppEnvironment;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.util.ScrollDirection;
import com.branelia.util.ViewEffectUtils;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.HashMap;

/**
 * 获得星宿奖励页面
 */
public class HDWinConstellationActivity extends BaseFragmentActivity {
	public static void start(Context context, String constellation, int duration) {
		Intent intent = new Intent(context, HDWinConstellationActivity.class);
		intent.putExtra("extra0", constellation);//获得的星宿
		intent.putExtra("extra1", duration);//0:一直显示  >0:显示时长(毫秒)
		ViewEffectUtils.startActivityWithAnim(context, intent, ScrollDirection.HORIZONTAL);
	}

	@ResId(R.id.constellation_stars)
	private ImageView starsImage; // 背景，会一直旋转

	@ResId(R.id.constellation_icon)
	private ImageView iconImage; // 星座

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_win_constellation);
		Injector.inject(this);

		// 调整背景的大小，保证旋转后还能全屏显示
		int bgWidth = 0, bgHeight = 0;
		// When there is no usable bitmap (missing or recycled), both sizes stay 0, so the resize
		// and the rotation below are skipped.
		BitmapDrawable bmpDrawable = (BitmapDrawable) starsImage.getDrawable();
		if (bmpDrawable != null && bmpDrawable.getBitmap() != null && !bmpDrawable.getBitmap().isRecycled()) {
			bgWidth = bmpDrawable.getBitmap().getWidth();
			bgHeight = bmpDrawable.getBitmap().getHeight();
		}

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) starsImage.getLayoutParams();
		if (lp != null && bgWidth > 0 && bgHeight > 0) {
			// The diagonal is the smallest edge that covers the screen at every angle, and the
			// width keeps the bitmap's aspect ratio. On 1080x1920, sqrt(1920²+1080²) truncates to
			// 2202, so a 1000x1000 bitmap becomes 2202x2202.
			int screenDuringLine = (int) Math.sqrt(AppEnvironment.SCREEN_HEIGHT * AppEnvironment.SCREEN_HEIGHT + AppEnvironment.SCREEN_WIDTH * AppEnvironment.SCREEN_WIDTH);
			int realWidth = bgWidth * screenDuringLine / bgHeight;
			int realHeight = screenDuringLine;

			// A bitmap already between the diagonal and 1.2 times it keeps its own size. With a
			// diagonal of 2202, a height of 2400 is under 2642 and stays as it is.
			if (bgHeight > screenDuringLine && bgHeight < screenDuringLine * 1.2f) {
				realHeight = bgHeight;
				realWidth = bgWidth;
			}

			// Negative margins centre the oversized image so it overflows evenly on both sides:
			// (1080 - 2202) / 2 gives -561 on each side.
			lp.leftMargin = (AppEnvironment.SCREEN_WIDTH - realWidth) / 2;
			lp.rightMargin = (AppEnvironment.SCREEN_WIDTH - realWidth) / 2;
			lp.topMargin = (AppEnvironment.SCREEN_HEIGHT - realHeight) / 2;
			lp.bottomMargin = (AppEnvironment.SCREEN_HEIGHT - realHeight) / 2;
			starsImage.setLayoutParams(lp);

			// 设置背景旋转
			RotateAnimation animation = new RotateAnimation(0.0f, 1800.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			// 1800 degrees in 100 seconds is five turns at 18 degrees per second, repeated
			// indefinitely.
			animation.setDuration(100000);
			animation.setRepeatCount(Animation.INFINITE);
			starsImage.startAnimation(animation);
		}

		// 获得的星宿图片
		String chapter = getIntent().getStringExtra("extra0");
		// An empty, absent or unmatched title falls back to the first constellation drawable, the
		// default set just below.
		HashMap<String, Integer> chapterMap = new HashMap<String, Integer>();
		chapterMap.put(getString(R.string.chapter1), R.drawable.constellation_baiyang);
		chapterMap.put(getString(R.string.chapter2), R.drawable.constellation_jinniu);
		chapterMap.put(getString(R.string.chapter3), R.drawable.constellation_shuangzi);
		chapterMap.put(getString(R.string.chapter4), R.drawable.constellation_juxie);
		chapterMap.put(getString(R.string.chapter5), R.drawable.constellation_shizi);
		chapterMap.put(getString(R.string.chapter6), R.drawable.constellation_chunv);
		chapterMap.put(getString(R.string.chapter7), R.drawable.constellation_tiancheng);
		chapterMap.put(getString(R.string.chapter8), R.drawable.constellation_tianxie);
		chapterMap.put(getString(R.string.chapter9), R.drawable.constellation_sheshou);
		chapterMap.put(getString(R.string.chapter10), R.drawable.constellation_shanyang);
		chapterMap.put(getString(R.string.chapter11), R.drawable.constellation_shuiping);
		chapterMap.put(getString(R.string.chapter12), R.drawable.constellation_shuangyu);
		int iconResId = R.drawable.constellation_baiyang;
		if (!TextUtils.isEmpty(chapter) && chapterMap.get(chapter) != null) {
			iconResId = chapterMap.get(chapter);
		}
		ImageProxy.displayResImage(iconImage, iconResId, true);

		// 显示时长
		int displayDur = getIntent().getIntExtra("extra1", 0);
		// A zero or negative duration, including a missing extra, leaves the page open.
		if (displayDur > 0) {
			BraneliaApp.getHandler().postDelayed(new WinConstellationFinishRunnable(this), displayDur);
		}
	}
}
