/*
 * Starts a tutor video call. If the context is a BaseFragmentActivity, startVideoCall shows its
 * loading indicator and sends a TutorApi recharge request, giving TutorMoneyCheckCallback the
 * callee, the context and the call direction. From any other context it starts this activity
 * directly with "isComingCall" and "extra0" extras. onCreate reads these back and posts a
 * StartVideoCallTask to the app handler with a 200 ms delay.
 */
package com.branelia.hd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branelia.BraneliaApp;
import com.branelia.network.api.TutorApi;
import com.branelia.network.model.HDTutorModel;
import com.cyrerex.lib.ui.BaseFragmentActivity;

public class HDTutorVideoActivity extends BaseFragmentActivity {

    public static void startVideoCall(Context context, boolean isCallIn, HDTutorModel callee) {
        if (context instanceof BaseFragmentActivity) {
            BaseFragmentActivity activity = (BaseFragmentActivity) context;
            activity.showLoading(true);
            TutorApi.getTutorRecharge(new TutorMoneyCheckCallback(activity, callee, context, isCallIn));

        } else {
            Intent i = new Intent(context, HDTutorVideoActivity.class);
            i.putExtra("isComingCall", isCallIn);
            i.putExtra("extra0", callee);
            context.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isComingCall = getIntent().getBooleanExtra("isComingCall", false);
        HDTutorModel tutor = (HDTutorModel) getIntent().getSerializableExtra("extra0");
        BraneliaApp.getHandler().postDelayed(new StartVideoCallTask(this, tutor, isComingCall), 200);
    }
}
