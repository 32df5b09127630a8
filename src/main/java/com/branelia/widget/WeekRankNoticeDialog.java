/*
 * Full-screen notice popup with a do-not-show-again toggle. Construction inflates and sizes the
 * window, injects the close button and notice image, and binds two listeners. Tapping the image
 * flips noMoreChecked and its picture; the close button stores that flag and dismisses.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class WeekRankNoticeDialog extends PopupWindow {
    private Context context;
    private View contentView;
    /**
     * Holds 0 or 1 and is package-private so both listeners can read and flip it; it starts at 0
     * for each new dialog.
     */
    int noMoreChecked = 0;

    @ResId(R.id.close_btn)
    private ImageView closeButton;
    @ResId(R.id.noticehint)
    ImageView noticeImage;

    public WeekRankNoticeDialog(Context context) {
        super();

        this.context = context;
        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(context, R.layout.dialog_weekrank_notice, null);
        this.setContentView(contentView);
        this.setWidth(AppEnvironmentUtils.getScreenWidth(context));
        this.setHeight(AppEnvironmentUtils.getScreenHeight(context));
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);

        Injector.inject(this, contentView);

        bindListeners();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(new NoticeSaveCloseListener(this));
        noticeImage.setOnClickListener(new NoticeNoMoreToggleListener(this));
    }
}
