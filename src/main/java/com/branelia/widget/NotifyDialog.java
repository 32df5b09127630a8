/*
 * Dialog in the Transparent_Dialog style that shows an info text and two buttons whose text and
 * click handlers the caller supplies. The constructor runs initView, which binds the views by
 * injection, so setInfo and the button setters work right after construction. Each listener the
 * caller passes is wrapped in a NotifyClickListener together with this dialog before it is
 * attached.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class NotifyDialog extends Dialog {

    @ResId(R.id.notify_info)
    private TextView infoText;

    @ResId(R.id.notify_left_btn)
    private TextView leftButton;

    @ResId(R.id.notify_right_btn)
    private TextView rightButton;

    public NotifyDialog(Context context) {
        super(context, R.style.Transparent_Dialog);
        initView();
    }

    private View.OnClickListener wrapListener(final View.OnClickListener listener) {
        return new NotifyClickListener(this, listener);
    }

    private void setupListeners() {

    }

    protected void initView() {
        View view = LayoutInflaterUtils.inflate(getContext(),
                R.layout.dialog_notify, null);
        setContentView(view);
        Injector.inject(this, view);
        setupListeners();
    }

    public void setInfo(String text) {
        infoText.setText(text);
    }

    /**
     * Replaces any handler set earlier on this button.
     */
    public void setLeftButton(String text, View.OnClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(wrapListener(listener));
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(wrapListener(listener));
    }
}
