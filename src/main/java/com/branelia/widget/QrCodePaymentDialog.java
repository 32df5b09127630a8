/*
 * Dialog that shows a QR code image loaded from a URL, a tip text and a close button. The
 * constructor stores both values and then builds the view, injecting the @ResId fields before
 * binding image, text and close listener.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.cyrerex.lib.utils.ImageProxy;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

/**
 * 显示充值二维码
 */
public class QrCodePaymentDialog extends Dialog {

    @ResId(R.id.dialog_qrcode_tv)
    private TextView  qrcodeText;

    @ResId(R.id.dialog_qrcode_img)
    private ImageView qrcodeImage;

    @ResId(R.id.dialog_close_btn)
    private View      closeButton;

    private String    text;
    private String    imageUrl;

    public QrCodePaymentDialog(Context context, String qrcodeUrl, String tips) {
        super(context, R.style.Transparent_Dialog);
        // Both fields must be set before initView, since bindData reads them.
        this.text = tips;
        this.imageUrl = qrcodeUrl;

        initView();
    }

    private void bindData() {
        ImageProxy.displayImage(qrcodeImage, imageUrl);
        qrcodeText.setText(text);

        closeButton.setOnClickListener(new QrCodeCloseClickListener(this));
    }

    protected void initView() {
        View contentView = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_qrcode_payment, null);
        setContentView(contentView);

        // Must come before bindData, which uses the injected views.
        Injector.inject(this, contentView);

        bindData();
    }
}
