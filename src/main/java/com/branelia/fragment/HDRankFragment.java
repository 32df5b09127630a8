/*
 * Shows four leaderboard tabs, each a pull-to-refresh list with its own adapter, plus a line
 * describing the user's own standing in the selected tab. After view injection, onViewCreated
 * wires the scope arrow, builds the tabs and requests every tab's ranking. Each successful
 * response fills that tab's adapter and stores the user's own rank model, which updateMyRank reads
 * for selectedTab. Choosing a new scope in the popup changes scopeIndex and reloads all four tabs
 * with a fade. Pulling a list requests a further page for that tab alone.
 */
package com.branelia.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.UserManager;
import com.branelia.adapter.RankListAdapter;
import com.branelia.network.api.RankApi;
import com.branelia.network.model.HDRankModel;
import com.branelia.network.model.HDUserModel;
import com.branelia.network.response.GetRankResp;
import com.branelia.utils.ScoreFormatter;
import com.branelia.widget.ScopePopupWindow;
import com.cyrerex.lib.http.UICallback;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 排行榜碎片
 * 
 */
public class HDRankFragment extends BaseFragment {

	/**
	 * Position in this array is the scopeIndex value shown as selected in the popup and sent with
	 * each rank request.
	 */
	private static final String[] scopeLabels = new String[] { "班级", "学校", "市",
			"省", "全国" };

	ScopePopupWindow scopePopup;

	@ResId(R.id.rank_content)
	private RelativeLayout rankContainer;
	@ResId(R.id.imageView2)
	private View arrowView;
	@ResId(R.id.myranking)
	private TextView myRankText;
	private HDUserModel userModel;
	int scopeIndex = 0;// 范围，0班级排行，1学校排行，2市排行，3省排行，4全国排行

	/**
	 * Starts at 0, so the first tab's own rank is displayed once its response arrives.
	 */
	private int selectedTab = 0;
	/**
	 * The arrays below are indexed by tab number 0 to 3 and filled by addTab.
	 */
	private View[] tabViews = new View[4];
	private ImageView[] tabIcons = new ImageView[4];
	private RelativeLayout[] tabBackgrounds = new RelativeLayout[4];
	PullToRefreshListView[] listViews = new PullToRefreshListView[4];
	/**
	 * Adapters are created only when their slot is null, so a tab keeps its adapter and loaded
	 * data across re-adding.
	 */
	RankListAdapter[] rankAdapters = new RankListAdapter[4];
	/**
	 * Null until a tab's first successful response; updateMyRank shows null as not ranked.
	 */
	HDRankModel[] rankModels = new HDRankModel[4];

	/**
	 * Must run after Injector.inject, since myRankText and arrowView are only set by injection.
	 */
	private void setupArrow() {
		myRankText.setRotation(-1);//旋转角度

		arrowView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showScopePopup();
			}
		});
	}

	/** 增加标签，参数index标尺 */
	private void addTab(final int index) {
		// Reuses the view already inflated for this tab when selectTab re-adds it, so only the
		// first call inflates.
		View item = tabViews[index];
		if (item == null) {
			item = LayoutInflater.from(getActivity()).inflate(
					R.layout.hd_fragment_rank_tab_item, null);
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// addView appends, so a re-added tab becomes the last child and is drawn above the others.
		rankContainer.addView(item, params);
		tabViews[index] = item;
		tabIcons[index] = (ImageView) item.findViewById(R.id.rank_tab);
		tabBackgrounds[index] = (RelativeLayout) item
				.findViewById(R.id.rank_item_bg);
		listViews[index] = (PullToRefreshListView) item
				.findViewById(R.id.plv);

		if (rankAdapters[index] == null) {
			rankAdapters[index] = new RankListAdapter(getParentActivity(),
					index);
		}
		listViews[index].setAdapter(rankAdapters[index]);
		listViews[index].setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							final PullToRefreshBase<ListView> refreshView) {
						// Pull-to-refresh passes fadeout false, so loadRank derives the page from
						// the items already held and updates without animation.
						loadRank(index, false);
					}
				});

		/** 标签的左右位置移动 */
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabIcons[index]
				.getLayoutParams();
		// Each index gets its own icon, background and left margin; layoutTabs later overwrites
		// these margins.
		if (index == 0) {
			layoutParams.leftMargin = (int) getResources().getDimension(
					R.dimen.px100);
			tabIcons[index].setImageResource(R.drawable.rank_study);
			tabBackgrounds[index].setBackgroundResource(R.drawable.rank_study_bg);
		} else if (index == 1) {
			layoutParams.leftMargin = (int) getResources().getDimension(
					R.dimen.px300);
			tabIcons[index].setImageResource(R.drawable.rank_hardworking);
			tabBackgrounds[index].setBackgroundResource(R.drawable.rank_hardworking_bg);
		} else if (index == 2) {
			layoutParams.leftMargin = (int) getResources().getDimension(
					R.dimen.px500);
			tabIcons[index].setImageResource(R.drawable.rank_endurance);
			tabBackgrounds[index].setBackgroundResource(R.drawable.rank_endurance_bg);
		} else if (index == 3) {
			layoutParams.leftMargin = (int) getResources().getDimension(
					R.dimen.px700);
			tabIcons[index].setImageResource(R.drawable.rank_integral);
			tabBackgrounds[index].setBackgroundResource(R.drawable.rank_integral_bg);
		}
		tabIcons[index].setLayoutParams(layoutParams);
		tabIcons[index].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectTab(index);
			}
		});
	}

	/** 加载不同排行榜 */
	final void loadRank(final int index, final boolean fadeout) {
		// A faded reload always asks for page 1.
		int page = 1;
		if (fadeout) {
			showLoading(true);
		} else {// 分页机制
			int itemCount = rankAdapters[index].getData().size();
			// With page size 10, 25 loaded items give 25/10+1+1 = 4, and 20 items give 20/10+1+0 =
			// 3.
			page = itemCount / 10 + 1 + (itemCount % 10 > 0 ? 1 : 0);
		}
		RankApi.getRank(scopeIndex, index, page , 10 ,new UICallback<GetRankResp>() {
					@Override
					public void callback(final GetRankResp resp) {
						// Loading state and the pull indicator are cleared before the success
						// check, so a failed response still ends both.
						dismissLoading();
						listViews[index].onRefreshComplete();
						if (resp.isSuccess()) {
							// The list fades out over 300 ms and the new data is only set in
							// onAnimationEnd, then the list fades back in, so the content changes
							// while it is invisible.
							if (fadeout) {// 渐渐消失
								ObjectAnimator fadeoutani = ObjectAnimator
										.ofFloat(listViews[index], "alpha", 1f, 0f);
								fadeoutani.setDuration(300);
								fadeoutani.start();
								fadeoutani
										.addListener(new Animator.AnimatorListener() {

											@Override
											public void onAnimationStart(
													Animator animation) {
											}

											@Override
											public void onAnimationRepeat(
													Animator animation) {
											}

											@Override
											public void onAnimationEnd(
													Animator animation) {
												rankAdapters[index].update(
														resp.modelList, true);

												ObjectAnimator fadein = ObjectAnimator
														.ofFloat(
																listViews[index],
																"alpha", 0f, 1f);
												fadein.setDuration(300);
												fadein.start();
											}

											@Override
											public void onAnimationCancel(
													Animator animation) {
											}
										});
							} else {
								rankAdapters[index].update(resp.modelList, false);
							}

							// Stored for this tab even when another tab is selected; updateMyRank
							// reads only the selected tab's slot.
							rankModels[index] = resp.myRank;
							updateMyRank();
						}
					}
				});
	}

	final void updateMyRank() {
		HDRankModel rankModel = rankModels[selectedTab];
		// A missing model and a rank of 0 both show the not-ranked string.
		if (rankModel == null || rankModel.rank == 0) {
			myRankText.setText(R.string.not_in_rank);
			return;
		}
		if (selectedTab == 0) {// 学习排行榜
			myRankText.setText("我的排名：" + rankModel.rank + "          金："
					+ rankModel.goldMedal + " 银：" + rankModel.silverMedal
					+ " 铜：" + rankModel.bronzeMedal);
		} else if (selectedTab == 1) {// 勤奋排行榜
			myRankText.setText("我的排名：" + rankModel.rank + "          完成"
					+ rankModel.finishCount + "个课件");
		} else if (selectedTab == 2) {// 坚毅排行榜
			myRankText.setText("我的排名：" + rankModel.rank + "          连续学习"
					+ rankModel.loginCount + "天");
		} else if (selectedTab == 3) {// 积分排行榜
			// The score goes through ScoreFormatter before the unit is appended.
			myRankText.setText("我的排名：" + rankModel.rank + "          "
					+ ScoreFormatter.formatScore(rankModel.wonderScore) + "分");
		}
	}

	/**
	 * fadeIn and fadeOut animate alpha over 300 ms and leave the final alpha on the view.
	 */
	private void fadeIn(final View view) {
		ObjectAnimator fadein = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
		fadein.setDuration(300);
		fadein.start();
	}

	private void fadeOut(final View view) {
		ObjectAnimator fadeout = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
		fadeout.setDuration(300);
		fadeout.start();
	}

	/** 选择排行榜 */
	private void selectTab(int index) {
		// Choosing the tab already selected does nothing.
		if (selectedTab == index) {
			return;
		}
		selectedTab = index;
		fadeOut(tabBackgrounds[selectedTab]);
		// Removing and re-adding moves this tab's view to the end of the container's children.
		// layoutTabs then restores the margins that addTab just reset.
		rankContainer.removeView(tabViews[selectedTab]);
		addTab(selectedTab);
		layoutTabs();
		fadeIn(tabBackgrounds[index]);
		updateMyRank();
	}

	/** 显示弹出窗口：班级，学校，市，省，全国 */
	final void showScopePopup() {
		// A new popup is built on every tap, with the current scope marked as selected.
		scopePopup = new ScopePopupWindow(getActivity());
		scopePopup.setData(scopeLabels, null, scopeIndex);
		// The background drawable, outside touch and focus let a touch outside the popup dismiss
		// it.
		scopePopup.setBackgroundDrawable(new BitmapDrawable());
		scopePopup.setOutsideTouchable(true);
		scopePopup.setFocusable(true);
		scopePopup.showAsDropDown(arrowView, 0, 0);
		scopePopup
				.setOnScopeSelectionListener(new ScopePopupWindow.OnScopeSelectionListener() {
					@Override
					public void onScopeSelected(int index, String label) {
						scopePopup.dismiss();
						// Picking the scope already in use only closes the popup.
						if (index != scopeIndex) {
							scopeIndex = index;
							loadAllRanks();
						}
					}
				});
	}

	/** init所有排行榜 */
	private void initTabs() {
		// Tabs are added from 3 down to 0, so tab 0 is added last and is drawn on top.
		for (int i = 3; i >= 0; i--) {
			addTab(i);
		}
		layoutTabs();// 分布排行榜
	}

	/** 所有排行榜的均匀排布 */
	private void layoutTabs() {
		// Requires every tabViews slot to be filled, which initTabs ensures before the first call.
		// Even and odd tabs take different top dimensions for both icon and background, so
		// adjacent tabs sit at two heights.
		for (int i = tabViews.length - 1; i >= 0; i--) {
			View view = tabViews[i];
			int left;
			if (i == 0)
				left = (int) getResources().getDimension(2131296466 + i * 10);
			else if (i == 1)
				left = (int) getResources().getDimension(2131296666 + i * 10);
			else if (i == 2)
				left = (int) getResources().getDimension(2131296866 + i * 10);
			else
				left = (int) getResources().getDimension(2131297066 + i * 10);
			int top = (int) getResources().getDimension(
					i % 2 == 0 ? 2131296416 : 2131296406);

			ImageView view1 = (ImageView) view.findViewById(R.id.rank_tab);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view1
					.getLayoutParams();
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			view1.setLayoutParams(layoutParams);

			left = (int) getResources().getDimension(i * 10 + 2131296406);
			top = (int) getResources().getDimension(
					i % 2 == 0 ? 2131296496 : 2131296486);
			RelativeLayout layout = (RelativeLayout) view
					.findViewById(R.id.rank_item_bg);
			RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layout
					.getLayoutParams();
			layoutParams2.leftMargin = left;
			layoutParams2.topMargin = top;
			layout.setLayoutParams(layoutParams2);
			// Makes the container lay out again with the new margins.
			view.requestLayout();
		}
	}

	/**
	 * Starts four independent requests; each shows the loading state and each response dismisses
	 * it.
	 */
	final void loadAllRanks() {
		for (int i = 0; i < 4; i++) {
			loadRank(i, true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When restored from saved state, the fragment is hidden through a transaction before the
		// superclass runs.
		if (savedInstanceState != null) {
			getFragmentManager().beginTransaction().hide(this).commit();
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout attributes are not resolved against the
		// container.
		return inflater.inflate(R.layout.hd_fragment_rank, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fills the @ResId fields; every call below depends on them.
		Injector.inject(this, view);

		userModel = UserManager.getInstance().getUser();

		setupArrow();
		initTabs();
		// Must follow initTabs, because loadRank reads each tab's adapter and list view.
		loadAllRanks();
	}

}
