/*
 * Full-screen translucent popup that shows one image, loaded by ImageProxy from url. A tap
 * anywhere on the root view closes it. All setup happens in the constructor, so the image starts
 * loading when the popup is built rather than when it is shown.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDShowImgDialog extends PopupWindow {
    private View mView;
    private Context mContext;
    @ResId(R.id.showimg)
    private ImageView mShowImg;
    private String url;

    /**
     * url is left null here and is passed to displayImage as it is.
     */
    public HDShowImgDialog(Context context){
        mContext = context;
        initView();
    }
    public HDShowImgDialog(Context context, String url) {
        mContext = context;
        this.url = url;
        initView();
    }

    private void initView() {
        mView = LayoutInflaterUtils.inflate(mContext, R.layout.hd_fragment_showimg, null);
        setContentView(mView);
        setWidth(AppEnvironmentUtils.getScreenWidth(mContext));
        setHeight(AppEnvironmentUtils.getScreenHeight(mContext));
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.translucent_dialog)));
        setOutsideTouchable(false);
        Injector.inject(this, mView);
        ImageProxy.displayImage(mShowImg,url);
        // The listener sits on the whole inflated root, so any tap closes the popup, including a
        // tap on the image.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
