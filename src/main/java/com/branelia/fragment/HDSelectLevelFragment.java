/*
 * Lets the user pick a class level from four images and stores it both in shared preferences and
 * on the server. bindClicks gives each image and the root view its own click listener built with
 * this fragment. saveLevel writes selectedLevel locally, then sends it with the current user's
 * profile fields and shows a loading indicator while SelectLevelLoginCallback waits for the reply.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelia.AppParams;
import com.branelia.R;
import com.branelia.network.api.UserApi;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDSelectLevelFragment extends BaseFragment {

    @ResId(R.id.belowthree)
    private ImageView belowThreeView;
    @ResId(R.id.fourtofive)
    private ImageView fourToFiveView;
    @ResId(R.id.sixtoseven)
    private ImageView sixToSevenView;
    @ResId(R.id.aboveeight)
    private ImageView aboveEightView;

    LevelSelectedCallback callback;

    /**
     * Holds -1 until a level has been picked; saveLevel writes whatever value is here.
     */
    int selectedLevel = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vip_select_level, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(HDSelectLevelFragment.this, view);
        bindClicks();
    }

    private void bindClicks() {
        // getView() is non-null here because this runs from onViewCreated, after onCreateView has
        // returned the view.
        getView().setOnClickListener(new SelectLevelNoneClickListener(HDSelectLevelFragment.this));
        belowThreeView.setOnClickListener(new SelectLevel2ClickListener(HDSelectLevelFragment.this));
        fourToFiveView.setOnClickListener(new SelectLevel3ClickListener(HDSelectLevelFragment.this));
        sixToSevenView.setOnClickListener(new SelectLevel4ClickListener(HDSelectLevelFragment.this));
        aboveEightView.setOnClickListener(new SelectLevelClickListener(HDSelectLevelFragment.this));
    }

    final void saveLevel() {
        // The level is saved locally before the request, so the preference holds it whatever the
        // server replies.
        SharedPreferencesUtils.putInt("app_user_class_level", selectedLevel);

        showLoading(true);
        // Needs a current user with a non-null schoolId, because longValue() is called on it. null
        // is passed in the remaining slots.
        UserApi.setStuInfo(null, AppParams.getInstance().getCurrentUser().sex,
                null, null, AppParams.getInstance().getCurrentUser().birthday + "", AppParams.getInstance().getCurrentUser().email,
                AppParams.getInstance().getCurrentUser().sign, null, AppParams.getInstance().getCurrentUser().schoolId.longValue(), selectedLevel, null,
                new SelectLevelLoginCallback(HDSelectLevelFragment.this));
    }
}
