/*
 * Popup showing the teacher notice layout over a translucent background, closed by its close
 * button. Unlike the screen-sized dialogs, it sets width and height to FILL_PARENT and injects
 * views right after setting the content.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class TeacherNoticeDialog extends PopupWindow {
    private Context context;
    private View contentView;

    @ResId(R.id.close_btn)
    private ImageView closeButton;

    public TeacherNoticeDialog(Context context) {
        super();

        this.context = context;
        init();
    }

    private void init() {
        contentView = LayoutInflaterUtils.inflate(context, R.layout.dialog_teacher_notice, null);
        this.setContentView(contentView);
        Injector.inject(this, contentView);

        // FILL_PARENT is the deprecated name of MATCH_PARENT; the window fills its parent instead
        // of using a measured screen size.
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.translucent_dialog)));
        this.setOutsideTouchable(false);

        // closeButton is set by the inject call above, so that call must stay first.
        closeButton.setOnClickListener(new TeacherNoticeCloseListener(this));
    }
}
