/*
 * Shows the first, full-screen step of binding a bank card: the tutor's name and a card-number
 * field. The close listener dismisses the popup, and the next listener validates the number before
 * calling openSecondStep. openSecondStep hands the tutor and the typed number to a second-step
 * popup. That popup's result comes back through a BindCardFirstStepResultListener, which forwards
 * it to resultListener and dismisses this popup, so setOnResultListener must be called before
 * then.
 */
package com.branelia.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.network.model.HDTutorModel;
import com.branelia.util.ResourceUtil;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 绑定银行卡 第一步 弹窗
 */
public class BindCardFirstStepPopup extends PopupWindow {
    /**
     * Package-private so the click listeners can show toasts through the activity.
     */
    BaseFragmentActivity activity;
    @ResId(R.id.close)
    private ImageView closeButton;
    @ResId(R.id.name)
    private TextView nameText;
    /**
     * Read by the next listener for validation and by openSecondStep for the number it passes on.
     */
    @ResId(R.id.input_card)
    EditText cardInput;
    @ResId(R.id.next)
    private ImageView nextButton;
    private HDTutorModel tutor;
    /**
     * Set through setOnResultListener and called only by the result listener installed in
     * openSecondStep.
     */
    BindCardResultListener resultListener;


    public BindCardFirstStepPopup(BaseFragmentActivity activity, final HDTutorModel tutor) {
        super(activity);
        this.activity = activity;
        this.tutor = tutor;
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        View view = LayoutInflaterUtils.inflate(activity, R.layout.hd_dialog_bindcardfirststep, null);
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);// 设置弹出窗口的高
        setFocusable(true);
        // A colour drawable from resources fills the full-screen window behind the inflated
        // content.
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.translucent_dialog)));
        setOutsideTouchable(true);

        // Fills the @ResId fields from the inflated view; this must run before bindEvents, which
        // dereferences them.
        Injector.inject(this, view);

        bindEvents();
    }

    /**
     * 绑定事件
     */
    private void bindEvents() {
        // tutor must be non-null, because its name is read during construction.
        nameText.setText(ResourceUtil.getString2(R.string.app_str1039) + tutor.name);
        closeButton.setOnClickListener(new BindCardFirstStepCloseListener(this));
        nextButton.setOnClickListener(new BindCardFirstStepNextListener(this));
    }

    /**
     * 打开第二步 绑定银行卡
     */
    final void openSecondStep() {
        // The anchor is looked up in the activity's layout, so the activity must contain a view
        // with this id.
        View view = activity.findViewById(R.id.container);
        // The second-step constructor dismisses this popup right away, so only one of the two
        // steps is on screen at a time.
        BindCardSecondStepPopup secondStepPopup = new BindCardSecondStepPopup(activity, tutor,
                cardInput.getText().toString(), this);
        secondStepPopup.setOnResultListener(new BindCardFirstStepResultListener(this));
        secondStepPopup.showAtLocation(view, Gravity.CENTER, 0, 0);// 设置layout在PopupWindow中显示的位置
    }

    public void setOnResultListener(BindCardResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
