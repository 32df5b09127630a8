/*
 * Pages the fragment's prebuilt pageViews list into the ad pager, adding a view when its page is
 * shown and removing it when the page is destroyed.
 */
package com.branelia.fragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SignPagerAdapter extends PagerAdapter{

	final SignFtagment signFragment;
	SignPagerAdapter(SignFtagment signFragment) {
		this.signFragment = signFragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Views are looked up by position, so pageViews must keep the same order between a page's
		// creation and its removal.
		container.removeView(signFragment.pageViews.get(position));
	}

	@Override
	public int getCount() {
		return signFragment.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(signFragment.pageViews.get(position));  
		return signFragment.pageViews.get(position);  
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so an identity check is enough.
		return view == object;  
	}
	

}
