/*
 * Shows the daily sign-in state and an ad carousel. onViewCreated injects the views, then requests
 * the student info and the ad list; the callback objects call back into bindSignInfo and
 * buildAdPager. bindSignInfo enables the button only while hasSign is 0. buildAdPager rebuilds
 * imageUrls, pageViews and dotViews in step, so one index refers to the same ad in each list.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDStuInfoModel;
import com.branelia.network.model.SignAdmodel;
import com.branelia.widget.GyViewPager;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class SignFtagment extends BaseFragment
{
	@ResId(R.id.sign_btn)
	private ImageView signButton;
	@ResId(R.id.gb_num)
	private TextView gbNumView;
	@ResId(R.id.sign_num)
	private TextView signNumView;
	@ResId(R.id.adpager)
	GyViewPager adPager;
	@ResId(R.id.dotslayout)
	private LinearLayout dotsLayout;
	private SignPagerAdapter adapter;
	HDStuInfoModel signInfo;
	private ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Shares its indexes with ads and dotViews; SignPagerAdapter receives this fragment.
	 */
	ArrayList<View> pageViews = new ArrayList<View>();
	private ArrayList<ImageView> dotViews = new ArrayList<ImageView>();
	ArrayList<SignAdmodel> ads = new ArrayList<SignAdmodel>();

	private void setupData()
	{
		loadSignInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vw = inflater.inflate(R.layout.fragment_sign, null);
		return vw;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		Injector.inject(this, view);
		setupData();

		loadAds();
	}

	void highlightDot(int position)
	{
		for (ImageView dot : dotViews)
		{
			dot.setImageResource(R.drawable.signfragment_dot);
		}
		// The position must be a valid index into dotViews; buildAdPager adds exactly one dot per
		// ad.
		dotViews.get(position).setImageResource(R.drawable.signfragment_dot_focus);
	}

	void bindSignInfo(HDStuInfoModel signInfo)
	{
		// A value of 0 shows the active button and attaches the click listener; any other value
		// shows the finished image and disables the button.
		if(signInfo.hasSign == 0){
			signButton.setImageResource(R.drawable.sign_btn);
			signButton.setEnabled(true);
			signButton.setOnClickListener(new SignClickListener(this));
		}else{
			signButton.setImageResource(R.drawable.sign_finish_btn);
			signButton.setEnabled(false);
		}
		gbNumView.setText(String.valueOf(signInfo.money));
		// The day count is shown with the "天" suffix, for example "5天".
		signNumView.setText(signInfo.signDay + "天");
	}

	final void loadSignInfo()
	{
		showLoading(true);
		UserApi.getStuInfo(0L, new SignUserInfoCallback(this));
	}

	final void signIn()
	{
		showLoading(true);
		UserApi.doSign(new SignResponseCallback(this));
	}

	final void buildAdPager()
	{
		// An empty ad list leaves any earlier pager and dots untouched.
		if (ads.size() > 0)
		{
			// Clearing first lets repeated calls rebuild the pager without duplicating pages or
			// dots.
			imageUrls.clear();
			pageViews.clear();
			dotViews.clear();
			dotsLayout.removeAllViews();
			for (int i = 0; i < ads.size(); i++)
				imageUrls.add(ads.get(i).androidUrl);

			for (int i = 0; i < imageUrls.size(); i++)
			{
				View item = LayoutInflaterUtils.inflate(getActivity(), R.layout.adpager_item);
				ImageView imageView = (ImageView) item.findViewById(R.id.adimg);
	            ImageProxy.displayCover(imageView, imageUrls.get(i));
				pageViews.add(item);
				// Only ads with a non-empty androidHref respond to clicks.
				if (!TextUtils.isEmpty(ads.get(i).androidHref))
				{
					item.setOnClickListener(new SignAdClickListener(this,i));
				}

				ImageView view = new ImageView(getActivity());
				view.setImageResource(R.drawable.signfragment_dot);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						(int) getResources().getDimension(R.dimen.px_13),
						(int) getResources().getDimension(R.dimen.px_13));
				// Every dot except the first gets a left margin, which spaces them evenly.
				if (i != 0)
				{
					params.setMargins((int) getResources().getDimension(R.dimen.px_12), 0, 0, 0);
				}
				view.setLayoutParams(params);
				dotsLayout.addView(view);
				dotViews.add(view);
				view.setOnClickListener(new SignPageClickListener(this,i));
			}
			dotsLayout.setOnClickListener(new SignEmptyClickListener(this));

			adapter = new SignPagerAdapter(this);

			adPager.setAdapter(adapter);
			// The first highlight is set by hand, because the page change listener is attached
			// only afterwards.
			highlightDot(adPager.getCurrentItem());

			adPager.setOnPageChangeListener(new SignPageChangeListener(this));
		}
	}

	private void loadAds()
	{
		showLoading(true);
		UserApi.getPeSignAds(new SignAdListCallback(this));
	}

}
