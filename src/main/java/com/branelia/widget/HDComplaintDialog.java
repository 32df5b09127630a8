/*
 * Dialog that files a complaint against the tutor order given by tutororderId, requiring a chosen
 * reason and a phone verification code, with free text optional. Views are inflated and injected
 * in onCreate, then initView wires the taps. A successful code request starts a 60-second
 * countdown that reposts itself each second on the app-wide handler and locks the code button.
 * Commit validates the reason and code before sending; commit success and cancel both stop the
 * countdown, close the dialog and finish the host activity.
 */
package com.branelia.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.branelia.BraneliaApp;
import com.branelia.R;
import com.branelia.network.api.HDTutorApis;
import com.branelia.network.response.GyBaseResponse;
import com.branelia.utility.StringUtils;
import com.cyrerex.lib.http.HttpCallback;
import com.cyrerex.lib.ui.BaseFragmentActivity;
import com.cyrerex.lib.utils.LayoutInflaterUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

import java.util.ArrayList;

public class HDComplaintDialog extends Dialog {


    @ResId(R.id.dialog_complaint_reason1)
    private ImageView reason1Iv;
    @ResId(R.id.dialog_complaint_reason2)
    private ImageView reason2Iv;
    @ResId(R.id.dialog_complaint_reason3)
    private ImageView reason3Iv;
    @ResId(R.id.dialog_complaint_reason4)
    private ImageView reason4Iv;
    private ArrayList<ImageView> reasons = new ArrayList<ImageView>();
    /**
     * -1 means no reason chosen; setReason stores 1 to 4, which is the value sent to
     * complaintTutorOrder.
     */
    private int reasonIndex = -1;

    @ResId(R.id.dialog_complaint_phone)
    private EditText phoneEt;
    @ResId(R.id.dialog_complaint_get_vercode)
    private Button getVercodeIv;

    @ResId(R.id.dialog_complaint_edittext)
    private EditText contentEt;

    @ResId(R.id.dialog_complaint_vercode)
    private EditText verCodeEt;

    @ResId(R.id.dialog_complaint_cancel)
    private ImageView cancelBtn;
    @ResId(R.id.dialog_complaint_commit)
    private ImageView commitBtn;

    private BaseFragmentActivity context;

    /**
     * Uptime of the last successful code request; the countdown measures its 60-second lock from
     * this value.
     */
    private long lastGetVercodeTime = 0;
    private String tutororderId;
    /**
     * Views are inflated in onCreate, which runs on first show, so the injected fields stay null
     * until then.
     */
    public HDComplaintDialog(BaseFragmentActivity context, String tutororderId) {
        super(context, R.style.Transparent_Dialog);
        this.context = context;
        this.tutororderId = tutororderId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflaterUtils.inflate(context, R.layout.hd_dialog_complaint, null);
        setContentView(view);
        // Injection must precede initView, because the listeners are attached to the @ResId fields
        // it fills.
        Injector.inject(this, view);
        initView();
    }

    private void initView() {
        reasons.clear();
        reasons.add(reason1Iv);
        reasons.add(reason2Iv);
        reasons.add(reason3Iv);
        reasons.add(reason4Iv);

        reason1Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReason(0);
            }
        });
        reason2Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReason(1);
            }
        });
        reason3Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReason(2);
            }
        });
        reason4Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReason(3);
            }
        });

        getVercodeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerCode();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is removed before closing so the pending runnable does not keep
                // updating the button once the dialog is gone.
                BraneliaApp.getHandler().removeCallbacks(checkGetVercodeAvaialbe);
                dismiss();
                context.finish();
            }
        });
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               doCommit();
            }
        });


    }


    /**
     * Tapping the second image gives index 1, stores reasonIndex 2 and shows only reason2 as
     * selected; the others revert to their plain images.
     */
    private void setReason(int index){
        reasonIndex = index+1;
        reason1Iv.setImageResource(index==0?R.drawable.dialog_complaint_reason1_selected:R.drawable.dialog_complaint_reason1);
        reason2Iv.setImageResource(index==1?R.drawable.dialog_complaint_reason2_selected:R.drawable.dialog_complaint_reason2);
        reason3Iv.setImageResource(index==2?R.drawable.dialog_complaint_reason3_selected:R.drawable.dialog_complaint_reason3);
        reason4Iv.setImageResource(index==3?R.drawable.dialog_complaint_reason4_selected:R.drawable.dialog_complaint_reason4);
    }

    private void getVerCode(){
        String phone = phoneEt.getText().toString();
        // The number must be exactly 11 characters; content is not otherwise checked here.
        if(TextUtils.isEmpty(phone) || phone.length()!=11){
            context.showToast(StringUtils.getString(R.string.app_str1053));
            return;
        }
        context.showLoading(true);
        HDTutorApis.getComplaintVercode(phone, new HttpCallback<GyBaseResponse>() {
            @Override
            public void onSuccess(GyBaseResponse baseData) {
                context.showLoading(false);
                if(baseData.isSuccess()){
                    // Only a successful response starts the lock; on failure the button stays
                    // enabled for a retry.
                    lastGetVercodeTime = SystemClock.uptimeMillis();
                    getVercodeIv.setBackgroundDrawable(null);
                    getVercodeIv.setEnabled(false);
                    getVercodeIv.setText(StringUtils.getString(R.string.app_str1054));
                    // The first tick comes after one second, so the text set just above shows
                    // until then.
                    BraneliaApp.getHandler().postDelayed(checkGetVercodeAvaialbe, 1000);
                }
            }

            @Override
            public void onFailed(GyBaseResponse failData, Throwable error) {
                context.showLoading(false);
            }
        });

    }

    private Runnable checkGetVercodeAvaialbe = new Runnable() {
        @Override
        public void run() {
            // With 15200 ms elapsed, remainTime is 60000 - 15200 = 44800, and integer division
            // shows 44 followed by the suffix string.
            long remainTime = 60*1000 - (SystemClock.uptimeMillis() - lastGetVercodeTime );

            if(remainTime <=0 ){
                // Once the 60 seconds are up the button is re-enabled, its background restored and
                // its text cleared, and no further tick is posted.
                getVercodeIv.setEnabled(true);
                getVercodeIv.setBackgroundResource(R.drawable.dialog_complaint_get_vercode);
                getVercodeIv.setText("");
            }else{

                getVercodeIv.setText(remainTime/1000 + StringUtils.getString(R.string.app_str1047));
                BraneliaApp.getHandler().postDelayed(checkGetVercodeAvaialbe,1000);
            }

        }
    };

    private void doCommit(){
        // The reason check comes first, so an unchosen reason is reported even when the code is
        // also missing.
        if(reasonIndex < 0){
            context.showToast(StringUtils.getString(R.string.app_str1055));
            return;
        }
        String vercode = verCodeEt.getText().toString();
        // The code must be exactly 6 characters; the complaint text may be empty.
        if(TextUtils.isEmpty(vercode) || vercode.length()!=6){
            context.showToast(StringUtils.getString(R.string.app_str1056));
            return;
        }
        context.showLoading(true);
        HDTutorApis.complaintTutorOrder(tutororderId, reasonIndex, contentEt.getText().toString(), vercode, new HttpCallback<GyBaseResponse>() {
            @Override
            public void onSuccess(GyBaseResponse baseData) {
                context.showLoading(false);
                if(baseData.isSuccess()){
                    context.showToast(StringUtils.getString(R.string.app_str1057));
                    // Closing is delayed one second so the success toast can appear before the
                    // dialog and activity go away.
                    BraneliaApp.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BraneliaApp.getHandler().removeCallbacks(checkGetVercodeAvaialbe);
                            dismiss();
                            context.finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailed(GyBaseResponse failData, Throwable error) {
                // A network failure only hides the loading indicator; an unsuccessful response
                // also leaves the dialog open with no message.
                context.showLoading(false);
            }
        });
    }
}
