/*
 * Asks the user to pay for a whole story or a single lesson of it, filling the price and title
 * into a hint template. Unlocking needs a login: without one, a login dialog is shown, and
 * afterwards onLogin refetches the lesson prices and either closes the popup when nothing is left
 * to pay or leaves it open. With a login the purchase is sent at once; on error code 400 or 403
 * the balance is fetched, the shortfall computed and an HDBuyGuabiDialog shown in place of this
 * popup, carrying the PayResultListener. Each dismiss reports result, which becomes 1 only after a
 * purchase succeeds.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.HDOrderApis;
import com.branelia.network.api.HDSceneNewApis;
import com.branelia.network.api.HDUserInfoApis;
import com.branelia.network.model.HDLessonInfoModel;
import com.branelia.network.model.HDSceneInfoModel;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.network.response.HDSceneInfoResponse;
import com.branelia.network.response.HDUserInfoResponse;
import com.branelia.notify.NotifyStoryChange;
import com.branelia.notify.NotifyUserChange;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDPayDialog extends PopupWindow {

	@ResId(R.id.recording_info)
	private TextView info;

	@ResId(R.id.btn_unlock)
	private View unlockBtn;
	@ResId(R.id.btn_close)
	private View closeBtn;

	private BaseFragmentActivity context;
	private HDSceneInfoModel storyModel;
	/**
	 * Stays 0 until buyLesson or unlockStory succeeds, then becomes 1; it is passed to the
	 * listener on each dismiss.
	 */
	private int result = 0;
	private String lessonId;
	
	public static int BUY_STORY = 0;
	public static int BUY_LESSON = 1;
	private int buyType = BUY_STORY;
	/**
	 * Price used for a lesson purchase and as the total in the shortfall; a story purchase sends
	 * storyModel.price instead.
	 */
	private int money;
	
	public HDPayDialog(BaseFragmentActivity context, int buyType, HDSceneInfoModel model,String lessonId,int money) {
		this.context = context;
		this.buyType = buyType;
		this.storyModel = model;
		this.lessonId = lessonId;
		this.money = money;
		init();
	}

	private void init() {
		View view = LayoutInflaterUtils.inflate(context, R.layout.hd_dialog_pay, null);
		setContentView(view);
		setWidth(-1);
		setHeight(-1);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(true);
		Injector.inject(this, view);
		initView();
	}

	private void initView() {
		// Hint template: "*" becomes the price and "#" the story title, so price 30 and title
		// "Forest" put 30 and Forest in those places.
		String content = context.getString(R.string.unlock_story_hint);
        String money = null;
        if(buyType == BUY_STORY ){
            money = String.valueOf(storyModel.price);
        }else if(buyType == BUY_LESSON){
            money = String.valueOf(this.money);
        }
		String sceneName = storyModel.title;
		content = content.replace("*", money);
		content = content.replace("#", sceneName);
		info.setText(content);
		unlockBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!AppParams.getInstance().isLoggedIn()) {
					// Not logged in: once the login dialog closes, onLogin(false) refreshes the
					// prices and leaves this popup open unless nothing remains to pay.
					context.showLoginDialog(1, new OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            onLogin(false);
                        }
                    });
				} else {
					if(buyType == BUY_STORY) {
						unlockStory();
					}else if(buyType == BUY_LESSON) {
						buyLesson(storyModel.sceneId,lessonId,HDPayDialog.this.money);
					}
				}
				
			}
		});
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void dismiss() {
		// Reports the outcome on every close, including the close button and outside taps.
		if(payResultListener != null){
			payResultListener.onPayResult(result);
		}
		super.dismiss();
	}

	public void onBuyResult(boolean success) {
		if (success) {
			context.showToast(StringUtils.getString(R.string.app_str1073));
		} else {
			context.showToast(StringUtils.getString(R.string.app_str1074));
		}
	}

	/**
	 * Amount missing from the balance; showBuyDialog sets it and it is passed to HDBuyGuabiDialog.
	 */
	int needMoneyCount = 0;
	private PayResultListener payResultListener;
	
	private void preShowBuyDialog() {
		context.showLoading(true);
		// Both success and failure continue to showBuyDialog, which checks for a null or
		// unsuccessful response before reading the balance.
		HDUserInfoApis.getStuInfo(AppParams.getInstance().getCurrentUserId(), new HttpCallback<HDUserInfoResponse>() {
			@Override
			public void onSuccess(HDUserInfoResponse baseData) {
				context.showLoading(false);
				showBuyDialog(baseData);
			}

			@Override
			public void onFailed(HDUserInfoResponse failData, Throwable error) {
				context.showLoading(false);
				showBuyDialog(failData);
			}
		});
	}

	private void showBuyDialog(HDUserInfoResponse response) {
		needMoneyCount = 0;
		if (response != null && response.isSuccessWithoutToast()) {
			// Uses the constructor's money, not storyModel.price: money 50 with a balance of 20
			// gives 30, and a failed lookup leaves 0.
			needMoneyCount = money - response.hdStuInfoModel.money;
		}
		// Visitors are sent to the login dialog, and onLogin(true) then decides whether the buy
		// dialog is still needed.
		if (!AppParams.getInstance().isVisitor()) {
			displayBuyDialog();
		} else {
			context.showLoginDialog(1, new OnDismissListener() {

                @Override
                public void onDismiss() {
                    onLogin(true);
                }
            });
		}
		// super.dismiss hides this popup without calling the listener, so result 0 is not reported
		// while the purchase goes on in the buy dialog.
		super.dismiss();
	}

    /**
     * preDismiss is true when this popup is already hidden, so a remaining price has to be shown
     * through the buy dialog; when it is false, the popup is still visible and stays open for
     * another try.
     */
    private void onLogin(boolean preDismiss) {
		// 登录成功后加载界面
		if (AppParams.getInstance().isLoggedIn()) {
		    // Version 1 stories are read through getSceneInfo and all others through getStoryInfo;
		    // both branches then apply the same price update.
		    if(storyModel.version == 1) {
	            // 重新获取故事选课状态
	            context.showLoading(true);
	            HDSceneNewApis.getSceneInfo(storyModel.sceneId, new HttpCallback<HDSceneInfoResponse>() {
                    @Override
                    public void onSuccess(HDSceneInfoResponse baseData) {
                        context.showLoading(false);
                        if (baseData.isSuccess()) {
                            // 有权限直接关闭界面, 没有权限弹出购买界面
                            storyModel.isInclude = baseData.hdSceneInfoModel.isInclude;
                            storyModel.isUnlock = baseData.hdSceneInfoModel.isUnlock;
                            // price is rebuilt as the sum of all lessons, while money counts only
                            // what this purchase covers: the matching lesson for BUY_LESSON, or
                            // all lessons for BUY_STORY. For example, lessons costing 10 and 20
                            // with the second one selected give money 20 and price 30.
                            storyModel.price = 0;
                            int money = 0;
                            for(HDLessonInfoModel model : baseData.hdLessonInfoModels) {
    							if(buyType == BUY_LESSON && lessonId!=null&&lessonId.equals(model.lessonId)) {
    								money += model.money;
    							} else if(buyType == BUY_STORY){
    								money += model.money;
    							}
    							storyModel.price += model.money;
    						}
    						// Zero money means nothing is left to pay, so the popup closes with
    						// the current result.
    						if(money == 0){
    							dismiss();
    						} else {
                                if (preDismiss) {
                                    displayBuyDialog();
                                }
                            }
                            return;
                        }

                        // An unsuccessful response skips the price update and shows the buy dialog
                        // only if this popup is already hidden.
                        if (preDismiss) {
                            displayBuyDialog();
                        }
                    }

                    @Override
                    public void onFailed(HDSceneInfoResponse failData, Throwable error) {
                        context.showLoading(false);
                        // A network failure shows the buy dialog regardless of preDismiss.
                        displayBuyDialog();
                    }
                });
		    } else {
		        context.showLoading(true);
                HDSceneNewApis.getStoryInfo(storyModel.sceneId,
                        new HttpCallback<HDSceneInfoResponse>() {
                            @Override
                            public void onSuccess(HDSceneInfoResponse baseData) {
                                context.showLoading(false);
                                if (baseData.isSuccess()) {
                                	// Copies the story model into hdSceneInfoModel so the lines
                                	// below read the same field as the version 1 branch.
                                	baseData.hdSceneInfoModel = baseData.hdStoryInfoModel;
                                    storyModel.isInclude = baseData.hdSceneInfoModel.isInclude;
                                    storyModel.isUnlock = baseData.hdSceneInfoModel.isUnlock;
                                    storyModel.price = 0;
                                    int money = 0;
                                    for(HDLessonInfoModel model : baseData.hdLessonInfoModels) {
    									if(buyType == BUY_LESSON && lessonId != null && lessonId.equals(model.lessonId)) {
    										money += model.money;
    									} else if(buyType == BUY_STORY){
    										money += model.money;
    									}
    									storyModel.price += model.money;
    								}
    								if(money == 0){
    									dismiss();
    								} else {
    									if (preDismiss) {
                                            displayBuyDialog();
                                        }
    								}
                                    return;
                                }

                                if (preDismiss) {
                                    displayBuyDialog();
                                }
                            }

                            @Override
                            public void onFailed(HDSceneInfoResponse failData, Throwable error) {
                                context.showLoading(false);
                                displayBuyDialog();
                            }
                        });
		    }
		}
	
	}
	private void displayBuyDialog() {
		View parent = context.findViewById(R.id.container);
		// Needs a view with id container in the activity as its anchor; needMoneyCount is whatever
		// showBuyDialog last set, or 0 if it has not run.
		HDBuyGuabiDialog dialog = new HDBuyGuabiDialog(context, buyType,this.storyModel, lessonId, money, needMoneyCount);
		// Passing the listener on lets the buy dialog report the outcome instead of this popup.
		dialog.setPayResultListener(payResultListener);
        dialog.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}
	
	private void buyLesson(long sceneId,String lessonId,final int money) {
		context.showLoading(true);
		HDSceneNewApis.buyLessonBySceneIdAndLessonId(sceneId, lessonId, money, new HttpCallback<GyBaseResponse>() {
			
			@Override
			public void onSuccess(GyBaseResponse baseData) {
				context.showLoading(false);
				if (baseData.isSuccess()) {
					NotifyUserChange.getInstance().notify(true);
					// Set before dismiss so the listener receives 1.
					result = 1;
					dismiss();
				} else if (baseData.errorCode == 400
						|| baseData.errorCode == 403) {
					// Error code 400 or 403 starts the balance lookup and the buy dialog; any
					// other unsuccessful response only clears the loading state and keeps this
					// popup open.
					preShowBuyDialog();	
				}
			}
			
			@Override
			public void onFailed(GyBaseResponse failData, Throwable error) {
				context.showLoading(false);
			}
		});
	}
	
	private void unlockStory() {
		context.showLoading(true);
		// Sends the price held in storyModel, which onLogin may have rebuilt from the lesson
		// prices.
		HDOrderApis.buyStory(storyModel.sceneId, storyModel.price,
                        new HttpCallback<GyBaseResponse>() {
                            @Override
                            public void onSuccess(GyBaseResponse baseData) {
                                context.showLoading(false);
                                if (baseData.isSuccess()) {
                                    // Observers of the story are told it changed, and the user
                                    // refresh follows, before the popup closes with result 1.
                                    NotifyStoryChange.getInstance()
                                            .notify(storyModel);
                                    NotifyUserChange.getInstance().notify(true);
                                    result = 1;
                                    dismiss();
                                } else if (baseData.errorCode == 400
                                        || baseData.errorCode == 403) {
                                    preShowBuyDialog();
                                }
                            }

                            @Override
                            public void onFailed(GyBaseResponse failData, Throwable error) {
                                context.showLoading(false);
                            }
                        });
	}
	
	public interface PayResultListener{
		public void onPayResult(int result);
	}
	
	/**
	 * Must be set before the popup closes for any result to be reported; the same listener is
	 * handed on to the buy dialog.
	 */
	public void setPayResultListener(PayResultListener payResultListener){
		this.payResultListener = payResultListener;
	}
}
