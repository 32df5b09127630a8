/*
 * Full-screen popup showing one image loaded from a URL. Construction inflates the layout, sizes
 * the window to the screen, injects the image view and hands it with the URL to
 * ImageProxy.displayImage. A tap on the content then closes the popup.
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

public class ShowImageDialog extends PopupWindow {
    private Context context;
    private View contentView;
    private String imageUrl;

    @ResId(R.id.showimg)
    private ImageView imageView;

    public ShowImageDialog(Context context, String url) {
        super();

        this.context = context;
        this.imageUrl = url;
        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(context, R.layout.hd_fragment_showimg, null);
        this.setContentView(contentView);
        this.setWidth(AppEnvironmentUtils.getScreenWidth(context));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(context));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);

        // Must precede displayImage, which needs the injected imageView.
        Injector.inject(this, contentView);

        ImageProxy.displayImage(imageView, imageUrl);
        // The listener sits on the root content view, so the popup has no separate close button.
        contentView.setOnClickListener(new ShowImageCloseListener(this));
    }
}
