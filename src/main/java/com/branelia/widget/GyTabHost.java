/*
 * Shows a tab strip for a ViewPager: addItem records one normal/focus icon pair per tab, and init
 * builds a row of equal-width image tabs and installs its own page-change listener on the pager.
 * Shortly after init, a slider image is added behind the row, sized like the first tab. Pager
 * scrolls shift the slider by its left margin. Page selection swaps the icons and reports the
 * index to the registered listener, while a tab click moves the pager and sets the icons itself.
 * Items must be added before init, because init builds views only for the items present then.
 */
package com.branelia.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branelia.R;
import com.cyrerex.lib.utils.DisplayUtil;

import java.util.ArrayList;

public class GyTabHost extends FrameLayout {

	private RelativeLayout rootView;
	private View SliderIv;
	private int sliderIcon;
	/**
	 * List order is tab order, so an item's position here is the pager page index it stands for.
	 */
	private ArrayList<GyTabItem> items = new ArrayList<GyTabItem>();
	private Handler handler = new Handler();
	private ViewPager viewPager;
	
	private int tabIndex;
	public GyTabHost(Context context) {
		super(context);
	}
	
	public GyTabHost(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	public GyTabHost(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	
	/**
	 * The listener is called only from onPageSelected, so calling setTabIndex directly does not
	 * report a change.
	 */
	public void setOnPageChangeListener(GyTabItemChangeListener listener) {
		this.listener = listener;
	}
	
	public void addItem(int normal, int focus) {
		GyTabItem item = new GyTabItem();
		item.normalIcon = normal;
		item.focusIcon = focus;
		items.add(item);
	}

	/**
	 * 初始化，显示
	 */
	public void init(ViewPager viewPager, int sliderIcon, int height) {
		this.viewPager = viewPager;
		// The slider movement and icon switching depend on this listener getting the pager's
		// callbacks.
		viewPager.setOnPageChangeListener(onPageChangeListener);
		this.sliderIcon = sliderIcon;
		// Drops the views from any earlier init, so a second call rebuilds the strip from the
		// current items.
		this.removeAllViews();
		
		// The height argument is in dp and becomes the strip's pixel height.
		int h = DisplayUtil.dip2px(getContext(), height);
		rootView = new RelativeLayout(getContext());
		rootView.setBackgroundColor(getResources().getColor(R.color.c_ee));
		android.widget.FrameLayout.LayoutParams rootParam = new android.widget.FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, h);
		addView(rootView, rootParam);

		// the tab views need to be laid out before the slider can take their size
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				constructSlider();
			}
		}, 100);
		
		LinearLayout tabParentView = new LinearLayout(getContext());
		RelativeLayout.LayoutParams tabParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rootView.addView(tabParentView, tabParam);
		
		for (int i = 0; i < items.size(); i++) {
			final GyTabItem item = items.get(i);
			item.iv = new ImageView(getContext());
			// Width 0 with weight 1 splits the row evenly, for example four tabs in a 1080 px row
			// are 270 px each.
			LinearLayout.LayoutParams iParam = new LinearLayout.LayoutParams(
					0, ViewGroup.LayoutParams.MATCH_PARENT);
			iParam.weight = 1;
			tabParentView.addView(item.iv, iParam);
			item.iv.setScaleType(ImageView.ScaleType.CENTER);
			item.iv.setImageResource(item.normalIcon);
			// Copied into a final local so each click listener keeps its own tab index.
			final int index = i;
			item.iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (viewPager != null) {
						viewPager.setCurrentItem(index);
					}
					setTabIndex(index);
				}
			});
		}
		
	}
	
	/**
	 * Does nothing when there are no items, which also avoids reading the first item of an empty
	 * list.
	 */
	private void constructSlider() {
		if (items.size() == 0) {
			return;
		}
		int w = items.get(0).iv.getWidth();
		int h = items.get(0).iv.getHeight();
		SliderIv = new ImageView(getContext());
		RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
				w, h);
		// Inserted at child index 0, so it draws beneath the tab row and shows through behind the
		// icons.
		rootView.addView(SliderIv, 0, param);
		((ImageView) SliderIv).setScaleType(ImageView.ScaleType.CENTER);
		((ImageView) SliderIv).setImageResource(sliderIcon);
	}
	
	/**
	 * Resets every tab's icon, so an index outside 0..size-1 leaves all tabs showing their normal
	 * icon.
	 */
	public void setTabIndex(int index) {
		tabIndex = index;
		for (int i = 0; i < items.size(); i++) {
			GyTabItem item = items.get(i);
			item.iv.setImageResource(index == i ? item.focusIcon : item.normalIcon);
		}
	}
	
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int index) {
			setTabIndex(index);
			if (listener != null) {
				listener.onTabItemChanged(index);
			}
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// arg0 is the position of the leftmost visible page and arg1 is the fraction (0 to 1)
			// scrolled past it.
			moveSlider(arg0, arg1);
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};
	
	/**
	 * Until constructSlider has run this does nothing; afterwards leftMargin = width * (index +
	 * off), e.g. width 270, index 1, off 0.5 gives 405 px, halfway between tabs 1 and 2.
	 */
	private void moveSlider(int index, float off) {
		if (SliderIv != null) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) SliderIv.getLayoutParams();
			if (param != null) {
				int w = param.width;
				param.leftMargin = (int) (w * (index + off));
				SliderIv.setLayoutParams(param);
			}
		}
	}
	
	/**
	 * iv stays null until init builds the tab views.
	 */
	private class GyTabItem {
		int normalIcon;
		int focusIcon;
		ImageView iv;
	}
	
	private GyTabItemChangeListener listener;
	public interface GyTabItemChangeListener {
		void onTabItemChanged(int position);
	}
	
}
