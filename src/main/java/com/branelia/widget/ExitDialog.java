/*
 * Confirmation dialog shown when leaving an HDExtractiveReadActivity. It displays a count and
 * offers continue and exit buttons. The constructor only stores the count, activity and listener,
 * while inflation, injection and wiring happen in onCreate, so the injected views are null until
 * the dialog is first created. ContinueClickListener and ExitClickListener read activity and
 * listener directly.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelia.R;
import com.branelia.hd.HDExtractiveReadActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class ExitDialog extends Dialog {

    @ResId(R.id.counts)
    private TextView countText;

    @ResId(R.id.exit)
    private ImageView exitButton;

    @ResId(R.id.continuestudy)
    private ImageView continueButton;

    private View   contentView;
    private int counts;

    HDExtractiveReadActivity activity;

    ContinueListener listener;

    public ExitDialog(HDExtractiveReadActivity activity, int count, ContinueListener continuelistener) {
        super(activity, R.style.Transparent_Dialog);
        counts = count;

        this.activity = activity;
        listener = continuelistener;
    }

    private void setupViews() {
        // Touches outside the dialog do not close it; only the two buttons or the back key do.
        setCanceledOnTouchOutside(false);
        countText.setText(counts + "");

        continueButton.setOnClickListener(new ContinueClickListener(this));
        exitButton.setOnClickListener(new ExitClickListener(this));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        contentView = LayoutInflaterUtils.inflate(getContext(), R.layout.hd_dialog_exit, null);

        this.setContentView(contentView);

        Injector.inject(this, contentView);

        setupViews();
    }
}
