/*
 * Shows purchasable goods in two rows, VIP tiles and coin tiles, built at run time from the groups
 * returned by the shop goods request. Clicking a tile hands the tile's good to a listener object.
 * The entrance mode is read from the intent into a static field and passed to every payment popup.
 * Every listener and callback here is constructed with a reference to this activity, and the
 * dialog, popup, address and balance methods are package-visible finals for them to reach. A
 * user-change observer is registered in onCreate and removed in onDestroy.
 */
package com.branelia.library;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.branelia.R;
import com.branelia.core.UserChangeObserver;
import com.branelia.core.UserChangeSubject;
import com.branelia.fragment.ExpressAddressFragment;
import com.branelia.network.api.ShopGoodsApi;
import com.branelia.network.api.UserApi;
import com.branelia.network.model.HDGoodGroupModel;
import com.branelia.network.model.HDGoodModel;
import com.branelia.network.response.HDGoodGroupsResponse;
import com.branelia.tracking.StatParams;
import com.branelia.tracking.StatReporter;
import com.branelia.util.ActivityStackManager;
import com.branelia.util.ViewEffectUtils;
import com.branelia.widget.NotifyPayResultDialog;
import com.branelia.widget.PayWayDialog;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.GyAnalyseProxy;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 主动购买/不足提示的道具时等情况展示Good列表
 */
public class GoodListActivity extends BaseFragmentActivity {
	/**
	 * Both rows are emptied and refilled as a whole by refreshGoodGroups, never patched tile by
	 * tile.
	 */
	@ResId(R.id.good_coin_layout)
	private LinearLayout coinLayout;
	@ResId(R.id.good_vip_layout)
	private LinearLayout vipLayout;
	
	@ResId(R.id.btn_back)
	private ImageView backButton;
	
	/**
	 * Each showGoodPopup call replaces this with a fresh popup.
	 */
	private PayWayDialog goodPopup;
	
	/**
	 * Iterated by refreshGoodGroups without a null check, so it must be assigned before any
	 * rebuild runs.
	 */
	HDGoodGroupsResponse goodGroups;
	
	/**
	 * Made visible just before the payment popup is shown.
	 */
	@ResId(R.id.markview)
	View markView;
	// 1: 呱币不足提示，其他: 主动打开
	public static int entrance = 1;
	
	private void initListeners() {
		backButton.setOnClickListener(new GoodListCloseListener(this));
	}
	
	/**
	 * Builds up to three VIP tiles. Each tile is a relative layout holding the good's image and a
	 * bottom-right badge, and it gets touch feedback and a click listener bound to that good.
	 */
	private void addVipGoods(LinearLayout layout, HDGoodGroupModel gm) {
		int maxx = 0;
		for (final HDGoodModel good : gm.list) {
			if (TextUtils.isEmpty(good.url)) {
				continue;
			}
			// Only goods with a url are counted, and the check follows the increment. With five
			// such goods, the counter hits 4 on the fourth and the loop breaks, leaving three
			// tiles.
			maxx ++;
			if (maxx > 3) {
				break;
			}
			RelativeLayout imgLay = new RelativeLayout(this);
			int w = (int) getResources().getDimension(R.dimen.px_349);
			int h = (int) getResources().getDimension(R.dimen.px_550);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
			// Only the second and later tiles get a left margin, so the first sits flush with the
			// row start.
			if (maxx > 1) {
				layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.px_25);
			}
			layout.addView(imgLay, layoutParams);
			
			ImageView icon = new ImageView(this);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			imgLay.addView(icon, rlp);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageView tip = new ImageView(this);
			
			tip.setImageResource(R.drawable.goodlist_completeinfo);
			RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.px_199), (int) getResources().getDimension(R.dimen.px_58));
			tipParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
			tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
			imgLay.addView(tip, tipParams);
			// The badge shows only when status is 0. showGoodDialog sets that status for goods
			// with extraBook > 0 and then rebuilds.
			tip.setVisibility(good.status == 0 ? View.VISIBLE : View.GONE);
			
			ImageProxy.displayImage(icon, good.url);
			ViewEffectUtils.setTouchFeedback(imgLay);
			// Flags the model object itself, which stays inside goodGroups, so the flag survives
			// later rebuilds.
			good.isVipGood = true;
			
			imgLay.setOnClickListener(new GoodClickListener(this, good));
		}
	}
	
	/**
	 * When the good carries extraBook > 0, its status is set to 0 and both rows are rebuilt before
	 * the result dialog opens. That way the badge on its tile is already updated.
	 */
	final void showGoodDialog(HDGoodModel good) {
		if (good.extraBook > 0) {
			good.status = 0;
			refreshGoodGroups();
		}
		NotifyPayResultDialog npgr = new NotifyPayResultDialog(this, good, new NoOpClickListener(this));
		npgr.show();
	}
	
	private UserChangeObserver payListener = new GoodListListener(this);
	
	final void showGoodPopup(HDGoodModel good, int scene) {
		goodPopup = null;
		goodPopup = new PayWayDialog(this, good, scene, entrance);
		goodPopup.setAnimationStyle(R.style.popwin_anim_style);
		goodPopup.setCallback(new GoodSelectListener(this));
		// The anchor is the first child of the content frame, which is the root view inflated by
		// setContentView.
		View parent = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
		markView.setVisibility(View.VISIBLE);
		goodPopup.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	/**
	 * Clearing both rows first keeps a rebuild from appending duplicate tiles. Group names are
	 * matched exactly against the VIP name and the coin name, and any other group is skipped.
	 * Calling equals on the name means each group name must be non-null.
	 */
	final void refreshGoodGroups() {
		vipLayout.removeAllViews();
		coinLayout.removeAllViews();
		for (HDGoodGroupModel model : goodGroups.goods) {
			if (model.name.equals("VIP")) {
				addVipGoods(vipLayout, model);
			} else if (model.name.equals("呱币")) {
				addCoinGoods(coinLayout, model);
			}
		}
	}

	/**
	 * Same three-tile cap and url skip as addVipGoods, but each tile is a bare image with a bottom
	 * margin. It has no badge and does not set isVipGood.
	 */
	private void addCoinGoods(LinearLayout layout, HDGoodGroupModel gm) {
		int maxx = 0;
		for (final HDGoodModel good : gm.list) {
			if (TextUtils.isEmpty(good.url)) {
				continue;
			}
			maxx ++;
			if (maxx > 3) {
				break;
			}
			ImageView icon = new ImageView(this);
			int w = (int) getResources().getDimension(R.dimen.px_348);
			int h = (int) getResources().getDimension(R.dimen.px_132);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
			layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.px_25);
			if (maxx > 1) {
				layoutParams.leftMargin = (int) getResources().getDimension(R.dimen.px_25);
			}
			layout.addView(icon, layoutParams);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageProxy.displayImage(icon, good.url);
			ViewEffectUtils.setTouchFeedback(icon);
			
			icon.setOnClickListener(new CoinPayClickListener(this, good));
		}
	}
	
	/**
	 * 回填邮寄信息
	 */
	
	final void showExpressAddress(HDGoodModel good) {
		// Opens the mailing-address form in the fragment_layout container. The good travels as a
		// Serializable argument, and the same good is given to the listener that runs when the
		// fragment is destroyed.
		ExpressAddressFragment eaf = new ExpressAddressFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("extra0", good);
		eaf.setArguments(bundle);
		eaf.setOnDestroyListener(new RestoreGoodListener(this, good));
		replaceFragment(eaf, R.id.fragment_layout);
		StatReporter.getInstance().reportPage(this, StatParams.wsxxKey, getJhCurPageName(), false);
	}
	
	private void loadGoods() {
		// The loading indicator is raised before the request, and the callback object built with
		// this activity receives the result.
		showLoading(true);
		ShopGoodsApi.getShopGoodGroups(new GoodGroupsCallback(this));
	}
	
	final void loadCoinBalance() {
		showLoading(true);
		// Requests the student user info with 0L as the first argument, again behind the loading
		// indicator.
		UserApi.getStuUserInfo(0L, new UserInfoCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_good_list);
		// The @ResId fields are used without ever being assigned here. Injection must therefore
		// follow setContentView and precede initListeners and loadGoods.
		Injector.inject(this);
		// A missing extra defaults to 1, the shortage-prompt mode. Being static, the value
		// overwrites whatever an earlier open left behind.
		entrance = getIntent().getIntExtra("extra0", 1);
		if (entrance == 1) {
			StatReporter.getInstance().reportClick(this, StatParams.coinShortageKey);
		}
		initListeners();
		loadGoods();
		// Paired with the removal in onDestroy so the observer does not stay registered after this
		// activity is gone.
		UserChangeSubject.getTag().addObserver(payListener);
		GyAnalyseProxy.onEvent(this, "PayShow", entrance == 1 ? "呱币不足提示" : "主动打开");
		StatReporter.getInstance().reportPageChange(this, StatParams.goodListPageKey, ActivityStackManager.getInstance().getCurrentPageName());
	}

	@Override
	protected void onDestroy() {
		UserChangeSubject.getTag().removeObserver(payListener);
		super.onDestroy();
	}
	
}
