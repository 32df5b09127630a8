/*
 * Asks the user to confirm unlocking a story, either by price or by points as chosen by mode, then
 * runs the purchase request. The unlock button calls unlockWithPrice or unlockWithPoints. On
 * success their callbacks set payResult to 1 and dismiss. On error code 400 or 403 they call
 * openGoodList, whose buy listener retries the same unlock after a successful payment. Every
 * dismiss reports payResult to the optional dismiss listener.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.api.OrderApi;
import com.branelia.network.api.SceneApi;
import com.branelia.network.model.HDSceneInfoModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class UnlockStoryPopup extends PopupWindow {
	public static int MODE_PRICE = 0;
	public static int MODE_POINTS = 1;

	/**
	 * Stays 0 until a purchase callback succeeds, then becomes 1; dismiss passes it on.
	 */
	int payResult = 0;
	int mode = MODE_PRICE;
	@ResId( R.id.recording_info )
	private TextView infoText;
	@ResId( R.id.btn_close )
	private View closeButton;
	@ResId( R.id.btn_unlock )
	private View unlockButton;
	HDSceneInfoModel scene;
	private String sceneKey;
	private int points;
	BaseFragmentActivity activity;
	private UnlockStoryDismissListener dismissListener;

	public UnlockStoryPopup( BaseFragmentActivity activity , int mode , HDSceneInfoModel scene ,
	        String sceneKey , int points ) {
		this.activity = activity;
		this.mode = mode;
		this.scene = scene;
		this.sceneKey = sceneKey;
		this.points = points;
		initView();
	}

	private void initView() {
		View contentView = LayoutInflaterUtils
		        .inflate( activity , R.layout.hd_dialog_pay , null );
		setContentView( contentView );
		setWidth( LayoutParams.MATCH_PARENT );
		setHeight( LayoutParams.MATCH_PARENT );
		setFocusable( true );
		setBackgroundDrawable( new ColorDrawable( activity.getResources().getColor(
		        R.color.translucent_dialog ) ) );
		setOutsideTouchable( true );
		Injector.inject( this , contentView );
		bindViews();
	}

	private void bindViews() {
		// Every "*" in the hint becomes the amount and every "#" the story title. For example,
		// with MODE_PRICE and scene.price 30, each "*" becomes "30".
		String text = activity.getString( R.string.unlock_story_hint );
		String price = null;

		if ( mode == MODE_PRICE ) {
			price = String.valueOf( scene.price );
		} else if ( mode == MODE_POINTS ) {
			price = String.valueOf( points );
		}
		String storyName = scene.title;
		text = text.replace( "*" , price );
		text = text.replace( "#" , storyName );
		infoText.setText( text );

		unlockButton.setOnClickListener( new UnlockStoryUnlockListener(this) );
		closeButton.setOnClickListener( new UnlockStoryCloseListener(this) );

	}

	/**
	 * Sends the scene id, key and point amount through SceneApi; the reply goes to
	 * UnlockStoryPriceCallback.
	 */
	final void unlockWithPoints() {
		activity.showLoading( true );
		SceneApi.buySceneLessonById( scene.sceneId , sceneKey , points, new UnlockStoryPriceCallback(this) );
	}

	/**
	 * Sends the scene id and price through OrderApi; the reply goes to UnlockStoryPointsCallback.
	 */
	final void unlockWithPrice() {
		activity.showLoading( true );
		OrderApi.buySceneById( scene.sceneId , scene.price , new UnlockStoryPointsCallback(this) );
	}

	final void openGoodList() {
		activity.showGoodListPage( 1 , new UnlockStoryBuyListener(this) );
	}

	public void setDismissListener( UnlockStoryDismissListener listener ) {
		this.dismissListener = listener;
	}

	@Override
	public void dismiss() {
		// The listener is optional. It runs before the window closes and receives 0 if nothing was
		// bought.
		if ( dismissListener != null ) {
			dismissListener.onDismissWithResult( payResult );
		}

		super.dismiss();
	}

}
