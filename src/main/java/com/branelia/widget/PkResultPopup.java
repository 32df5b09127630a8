/*
 * Builds a full-screen PK result popup. It shows a win or lose image, plus each player's avatar,
 * name and a row of four stars, then wires two buttons. The result code picks the image and which
 * crown appears. Star rows are filled with new ImageViews appended to the two layouts. Both
 * buttons report through the package-private listener field: the exit button also dismisses the
 * popup, while the homework button leaves it open. Touching outside does not dismiss it.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.hd.HDPKActivity;
import com.branelia.network.model.HDStuInfoModel;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 点读pk结果弹窗
 * 
 */
public class PkResultPopup extends PopupWindow {

	@ResId( R.id.exit )
	private ImageView exitButton;
	@ResId( R.id.homework )
	private ImageView homeworkButton;
	@ResId( R.id.resultimg )
	private ImageView resultImage;
	@ResId( R.id.myavatar )
	private ImageView myAvatar;
	@ResId( R.id.myname )
	private TextView myName;
	@ResId( R.id.mystarlayout )
	private LinearLayout myStarLayout;
	@ResId( R.id.othersavatar )
	private ImageView opponentAvatar;
	@ResId( R.id.othersname )
	private TextView opponentName;
	@ResId( R.id.othersstarlayout )
	private LinearLayout opponentStarLayout;
	@ResId( R.id.crown )
	private ImageView winCrown;
	@ResId( R.id.othercrown )
	private ImageView loseCrown;

	private HDPKActivity activity;
	private View contentView;

	private HDStuInfoModel opponent;
	/**
	 * Result code: 1 and 2 show the win image with the player's crown, and 3 shows the lose image
	 * with the opponent's crown. Any other value changes neither.
	 */
	private int result;
	/**
	 * Package-private so the two button listeners can report the chosen action.
	 */
	PkResultListener listener;

	public PkResultPopup( HDPKActivity activity , HDStuInfoModel opponent , int result ,
	        PkResultListener listener ) {
		this.activity = activity;
		this.opponent = opponent;
		this.result = result;
		this.listener = listener;
		initView();
	}

	private void initView() {
		contentView = LayoutInflaterUtils.inflate( activity , R.layout.hd_dialog_pk_result , null );
		setContentView( contentView );
		setWidth( LayoutParams.MATCH_PARENT );
		setHeight( LayoutParams.MATCH_PARENT );
		setFocusable( true );
		setBackgroundDrawable( new ColorDrawable( activity.getResources().getColor(
		        R.color.translucent_dialog ) ) );
		// Outside touches are ignored, so only the exit button closes this popup.
		setOutsideTouchable( false );

		// Must run after setContentView and before bindResult, which uses every @ResId field.
		Injector.inject( this , contentView );
		bindResult();
	}

	private void bindResult() {
		// 结果
		switch ( result ) {
		// Case 1 is drawn exactly like case 2.
		case 1:
			resultImage.setImageResource( R.drawable.pk_result_win );
			winCrown.setVisibility( View.VISIBLE );
			break;
		case 2: // 赢得
			resultImage.setImageResource( R.drawable.pk_result_win );
			winCrown.setVisibility( View.VISIBLE );
			break;
		case 3: // 输了
			resultImage.setImageResource( R.drawable.pk_result_lose );
			loseCrown.setVisibility( View.VISIBLE );
			break;
		}
		// 自己的信息
		ImageProxy.displayAvatar( myAvatar , AppParams.getInstance().getCurrentUser().photo );
		myName.setText( AppParams.getInstance().getCurrentUser().name );
		// 读取自己的星级信息
		int myStars = AppParams.getInstance().getCurrentUser().starNum;
		// Always four stars. With starNum 2, indexes 0 and 1 get solid stars and 2 and 3 get empty
		// ones; 4 or more fills all four, and 0 or less leaves all empty.
		for ( int i = 0 ; i < 4 ; i++ ) {
			ImageView image = new ImageView( activity );
			if ( i < myStars ) {
				image.setImageResource( R.drawable.solid_star );
			} else {
				image.setImageResource( R.drawable.empty_star );
			}
			// Each star is appended after whatever the inflated layout already holds.
			myStarLayout.addView( image , new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT ,
			        LayoutParams.WRAP_CONTENT ) );
		}
		// 对手信息
		ImageProxy.displayAvatar( opponentAvatar , opponent.photo );
		opponentName.setText( opponent.studentName );
		// 读取对手的星级信息
		int opponentStars = opponent.starNum;
		// Same four-star rule, driven by the opponent's starNum.
		for ( int i = 0 ; i < 4 ; i++ ) {
			ImageView image = new ImageView( activity );
			if ( i < opponentStars ) {
				image.setImageResource( R.drawable.solid_star );
			} else {
				image.setImageResource( R.drawable.empty_star );
			}
			opponentStarLayout.addView( image , new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT ,
			        LayoutParams.WRAP_CONTENT ) );
		}
		// 绑定按钮点事件
		exitButton.setOnClickListener( new PkResultExitListener(this));
		homeworkButton.setOnClickListener( new PkResultHomeworkListener(this));
	}

}
