/*
 * Shows a book's cover, title and introduction in a popup sized to the full screen, from an
 * HDBookModel given to the constructor. Outside touches do not dismiss it, so the close button is
 * the way out.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDBookModel;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDBookInfoDialog extends PopupWindow{
	
	@ResId(R.id.close_btn)
	private ImageView mCloseBtn;
	@ResId(R.id.bookcover)
	private ImageView mBookCover;
	@ResId(R.id.booktitle)
	private TextView mBookName;
	@ResId(R.id.bookintroduction)
	private TextView mBookIntroduction;
	
	private Context mContext;
	private OnResult onResult;
	private View mView;
	private HDBookModel hdBookModel;
	
	public interface OnResult{
		public void onResult();
	}
	
	/**
	 * A null model, as with the OnResult constructor, leaves the cover, title and introduction empty.
	 */
	public HDBookInfoDialog(Context context, HDBookModel model){
		mContext = context;
		this.hdBookModel=model;
		init();
	}
	
	public HDBookInfoDialog(Context context, OnResult result){
		mContext = context;
		onResult = result;
		init();
	}
	
	private void init(){
		mView = LayoutInflaterUtils.inflate(mContext, R.layout.dialog_bookinfo, null);
		setContentView(mView);
		// Sized from the reported screen width and height in pixels rather than with MATCH_PARENT.
		setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
		setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);
		// Injection must come before initView, which reads the annotated view fields.
		Injector.inject(this, mView);
		initView();
	}
	private void initView(){
		mCloseBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// The close button is wired before this check, so a popup with no model can still be
		// closed.
		if (hdBookModel == null) return;
		ImageProxy.displayCover(mBookCover, hdBookModel.coverPath);
		mBookName.setText(hdBookModel.name);
		mBookIntroduction.setText(hdBookModel.remarks);
	}
}
