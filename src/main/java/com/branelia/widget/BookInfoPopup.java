/*
 * Shows a full-screen popup with a book's cover, title and introduction taken from an HDBookModel.
 * The constructor stores the context and book and then runs initView, which inflates the layout,
 * sizes the window to the screen, injects the annotated view fields and calls bindData to fill
 * them and attach the close listener. Setup happens in the constructor, so the popup is ready to
 * show as soon as it is built.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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

/**
 * 绘本介绍页面
 */
public class BookInfoPopup extends PopupWindow {
	@ResId(R.id.close_btn)
    private ImageView closeButton;
	@ResId(R.id.bookcover)
	private ImageView coverImage;
	@ResId(R.id.booktitle)
	private TextView titleText;
	@ResId(R.id.bookintroduction)
	private TextView introText;

    private View contentView;
    private Context context;
    
    private HDBookModel book;

    public BookInfoPopup(Context context, HDBookModel book) {
        this.context = context;
        this.book = book;
        initView();
    }

    private void initView(){
    	contentView = LayoutInflaterUtils.inflate(context, R.layout.dialog_bookinfo, null);

    	setContentView(contentView);
		// Width and height come from the screen size, so the popup covers the whole screen.
		setWidth(AppEnvironmentUtils.getScreenWidth(context));
		setHeight(AppEnvironmentUtils.getScreenHeight(context));
		setFocusable(true);
		//这样可以实现点击popupwindow外部让其消失  
		setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
		setOutsideTouchable(false);  
		
		// Injection has to follow inflation and precede bindData, because the annotated fields
		// stay null until it runs.
		Injector.inject(this, contentView);
		
		bindData();
    }
    
    private void bindData(){
    	closeButton.setOnClickListener(new CloseBookInfoClickListener(this));
    	ImageProxy.displayCover(coverImage, book.coverPath);
    	titleText.setText(book.name);
    	introText.setText(book.remarks);
    }

}
