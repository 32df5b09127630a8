/*
 * Shows an image loaded from a URL, with a line of text below it, in a dialog that has a close
 * button. The URL and text are stored in the constructor before init runs, because initView reads
 * them when it fills the views.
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

public class DialogQrcodePayment extends Dialog {

    @ResId(R.id.dialog_qrcode_img)
    private ImageView qrcodeIv;
    @ResId(R.id.dialog_qrcode_tv)
    private TextView qrcodeTv;

    @ResId(R.id.dialog_close_btn)
    private View closeBtn;

    /**
     * Both values must be set before init, since initView reads them as soon as the views are
     * injected.
     */
    private String qrcodeUrl;
    private String qrcodeStr;

    public DialogQrcodePayment(Context context, String qrcodeUrl, String qrodeStr) {
        super(context, R.style.Transparent_Dialog);

        this.qrcodeUrl = qrcodeUrl;
        this.qrcodeStr = qrodeStr;

        init();
    }

    protected void init() {
        View view = LayoutInflaterUtils.inflate(getContext(), R.layout.dialog_qrcode_payment, null);
        setContentView(view);

        Injector.inject(this, view);

        initView();
    }

    private void initView() {
        // ImageProxy loads the image from qrcodeUrl into the view. The text is set directly.
        ImageProxy.displayImage(qrcodeIv, qrcodeUrl);
        qrcodeTv.setText(qrcodeStr);
        
        closeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
