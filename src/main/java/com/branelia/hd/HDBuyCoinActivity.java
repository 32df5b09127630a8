/*
 * Sells coin and VIP goods. onCreate loads the shop groups through ShopApi, and a callback class
 * calls renderGoods to lay out one square tile per good in a given row. Tapping a tile goes
 * through GoodClickListener, and the two pay buttons call pay with a type for GoodPayManager.
 * selectedGood survives recreation through the saved instance state, and renderGoods re-highlights
 * it when it matches a newly loaded good by goodId. A visitor with nothing restored gets
 * BuyCoinLoginRunnable 500 ms after start.
 */
package com.branelia.hd;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branelia.AppParams;
import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.api.ShopApi;
import com.branelia.network.model.HDGoodGroupModel;
import com.branelia.network.model.HDGoodModel;
import com.branelia.pay.GoodPayManager;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.Collections;

/**
 * 购买火币页面
 */
public class HDBuyCoinActivity extends BaseFragmentActivity {
	@ResId(R.id.buy_coin_layout)
	LinearLayout coinLayout;

	@ResId(R.id.buy_vip_layout)
	LinearLayout vipLayout;

	@ResId(R.id.btn_wx)
	private ImageView wxButton;
	@ResId(R.id.btn_ali)
	private ImageView aliButton;

	private GoodPayManager payHelper;

	/**
	 * Current choice and its highlighted frame. They are shared with GoodClickListener, and
	 * renderGoods updates them when the matching good is drawn again.
	 */
	HDGoodModel selectedGood = null;

	ImageView selectedFrame = null;

	private void initViews() {
		wxButton.setVisibility(View.VISIBLE);
		wxButton.setOnClickListener(new BuyCoinFirstClickListener(this));
		aliButton.setOnClickListener(new BuyCoinSecondClickListener(this));
	}

	final void pay(int type) {
		payHelper.pay(selectedGood, type);
	}

	/**
	 * Relies on goodLayout already being measured, since tile size comes from its measured width
	 * and height; an empty or null group just leaves the row cleared.
	 */
	final void renderGoods(LinearLayout goodLayout, HDGoodGroupModel subjects) {
		goodLayout.removeAllViews();

		if (subjects == null || subjects.list == null || subjects.list.size() <= 0) {
			return;
		}

		int all = subjects.list.size();
		int width = goodLayout.getMeasuredWidth();
		// Square side is the smaller of the column width and the row height, for example 900 px
		// across 3 goods gives 300, and a 250 px tall row gives 250.
		int childWidth = width / all;
		int height = goodLayout.getMeasuredHeight();
		int imgWidth = Math.min(childWidth, height);

		// Sorts the group's own list in place, so the tile order and the stored list order match
		// afterwards.
		Collections.sort(subjects.list, new GoodPriceComparator(this));

		for (HDGoodModel good : subjects.list) {
			View contentView = LayoutInflaterUtils.inflate(HDBuyCoinActivity.this, R.layout.hd_item_good, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
			lp.weight = 1.0f;
			if (goodLayout.getChildCount() > 0) {
				// Only tiles after the first get a left gap, so there is no margin before the
				// first tile.
				lp.leftMargin = (int) getResources().getDimension(R.dimen.px_75);
			}
			goodLayout.addView(contentView, lp);

			ImageView iv = (ImageView) contentView.findViewById(R.id.good_iv);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);

			ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.width = imgWidth;
				layoutParams.height = imgWidth;
			}
			ImageProxy.displayImage(iv, good.url);

			ImageView frame = (ImageView) contentView.findViewById(R.id.good_frame);
			frame.setScaleType(ImageView.ScaleType.FIT_XY);

			ViewGroup.LayoutParams frameParams = frame.getLayoutParams();
			if (frameParams != null) {
				frameParams.width = imgWidth;
				frameParams.height = imgWidth;
			}

			// Swaps in the freshly loaded object for the same goodId, so later payments use the
			// new data rather than the restored copy.
			if (selectedGood != null && good.goodId.equals(selectedGood.goodId)) {
				selectedGood = good;
				this.selectedFrame = frame;
				this.selectedFrame.setBackgroundResource(R.drawable.good_selected_frame);
			} else {
				// Clears the highlight on every other tile, since views are built fresh on each
				// render.
				frame.setBackgroundResource(0);
			}
			frame.setOnClickListener(new GoodClickListener(this, frame, good));
		}
	}

	private void loadGoods() {
		showLoading(true);
		ShopApi.getShopGroups(new GoodGroupsCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hd_activity_buy_coin);
		Injector.inject(this);

		initViews();

		loadGoods();

		payHelper = new GoodPayManager(this, new BuyCoinPayListener(this));

		if (savedInstanceState != null) {
			// Restores the good chosen before recreation under the same "extra0" key written in
			// onSaveInstanceState.
			selectedGood = (HDGoodModel) savedInstanceState.getSerializable("extra0");
		}

		if (selectedGood == null && AppParams.getInstance().isVisitor()) {
			BraneliaApp.getHandler().postDelayed(new BuyCoinLoginRunnable(this), 500);
		}
	}

	@Override
	protected void onDestroy() {
		payHelper.release();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only a non-null choice is saved, so a fresh start and "nothing chosen" both restore as
		// null.
		if (selectedGood != null) {
			outState.putSerializable("extra0", selectedGood);
		}
	}

}
