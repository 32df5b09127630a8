/*
 * Runs a two-step picker in which the user taps a boy or girl image, then a level option, and the
 * result is written to shared preferences. switchSexAnim swaps which of the two images is full
 * size. animateSelection moves both images upward, shrinks the unchosen one and moves the level
 * layout up from below. saveSelection and saveAndFinish store sex and level, notify the callback
 * and hide the view. The click and animator listeners are built with this fragment and handed the
 * view involved.
 */
package com.branelia.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.AppEnvironmentUtils;
import com.cyrerex.lib.utils.SharedPreferencesUtils;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDSelectSexFragment extends BaseFragment {

    @ResId(R.id.selectSex_layout)
    LinearLayout sexLayout;
    @ResId(R.id.selectSex_boy)
    ImageView boyView;
    @ResId(R.id.selectSex_girl)
    ImageView girlView;
    @ResId(R.id.select_sex_go)
    ImageView goView;

    @ResId(R.id.junior)
    private ImageView juniorView;
    @ResId(R.id.middle)
    private ImageView middleView;
    @ResId(R.id.senior)
    private ImageView seniorView;

    private SelectSexCallback callback;

    private int selectedLevel = -1;

    /**
     * sex 1 is saved as the boy string and any other value as girl. In switchSexAnim, animState 1
     * means the boy image is currently at full size.
     */
    int sex = 0, animState = 0;
    boolean animating = false;

    /**
     * Duration in milliseconds for every AnimatorSet started here.
     */
    private int animDuration = 300;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_activity_selectsex, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(HDSelectSexFragment.this, view);
        bindClicks();
    }

    private void bindClicks() {
        // The level layout starts GONE; animateSelection animates its translationY from the screen
        // height to 0.
        sexLayout.setVisibility(View.GONE);
        boyView.setOnClickListener(new SelectSexBoyClickListener(HDSelectSexFragment.this));
        girlView.setOnClickListener(new SelectSexGirlClickListener(HDSelectSexFragment.this));
        goView.setOnClickListener(new SelectSexConfirmClickListener(HDSelectSexFragment.this));

        juniorView.setOnClickListener(new SelectSexFirstOptionListener(HDSelectSexFragment.this));

        middleView.setOnClickListener(new SelectSexSecondOptionListener(HDSelectSexFragment.this));

        seniorView.setOnClickListener(new SelectSexThirdOptionListener(HDSelectSexFragment.this));
    }

    void switchSexAnim(View view) {
        View lastView;
        ObjectAnimator animViewScaleY, animViewScaleX;
        ObjectAnimator animOtherScaleY, animOtherScaleX;
        AnimatorSet set;

        // With animState 1 the boy image is large: tapping the boy again does nothing, while any
        // other view grows from 0.3 to 1 and the boy shrinks to 0.3.
        if (animState == 1) {
            if (view == boyView) {
                return;
            }
            lastView = boyView;

            animViewScaleY = ObjectAnimator.ofFloat(lastView, "scaleY", 1f, .3f);

            animViewScaleX = ObjectAnimator.ofFloat(lastView, "scaleX", 1f, .3f);

            animOtherScaleY = ObjectAnimator.ofFloat(view, "scaleY", .3f, 1f);

            animOtherScaleX = ObjectAnimator.ofFloat(view, "scaleX", .3f, 1f);

        } else {
            // In every other state only a tap on the boy has an effect: the boy grows back to full
            // size and the girl shrinks to 0.3.
            if (view != boyView) {
                return;
            }
            lastView = girlView;

            animViewScaleY = ObjectAnimator.ofFloat(view, "scaleY", .3f, 1f);

            animViewScaleX = ObjectAnimator.ofFloat(view, "scaleX", .3f, 1f);

            animOtherScaleY = ObjectAnimator.ofFloat(lastView, "scaleY", 1f, .3f);

            animOtherScaleX = ObjectAnimator.ofFloat(lastView, "scaleX", 1f, .3f);
        }

        if (animViewScaleY != null) {
            set = new AnimatorSet();
            // All four scale animations run together over animDuration, and the listener receives
            // the tapped view.
            set.play(animViewScaleY).with(animViewScaleX).with(animOtherScaleY).with(animOtherScaleX);
            set.setDuration(animDuration);
            set.start();
            set.addListener(new SexChooseAnimatorListener(HDSelectSexFragment.this, view));
        }
    }

    void animateSelection(View view) {
        int width = AppEnvironmentUtils.getScreenWidth(getActivity()), height = AppEnvironmentUtils.getScreenHeight(getActivity());
        View lastView;
        float diffX;
        float diffX2;
        // When the boy is chosen, he moves by +offset on x and the girl by -offset; choosing the
        // girl reverses the signs. Both images move up by the same amount.
        if (view == boyView) {
            lastView = girlView;
            diffX = calcOffsetX(width);
            diffX2 = calcOffsetX(width) * -1;
        } else {
            lastView = boyView;
            diffX = calcOffsetX(width) * -1;
            diffX2 = calcOffsetX(width);
        }

        // Worked example: width 1080, height 1920 and a 200×300 px boy image give an x offset of
        // (270 - 100) * 4 / 5 = 136 and a y offset of (960 - 150) * 4 / 5 = 648. Both images move
        // up 648 px, one 136 px right and the other 136 px left.
        float diffY = Math.abs(calcOffsetY(height)) * -1;
        float diffY2 = Math.abs(calcOffsetY(height)) * -1;

        // Start values come from the current translations, so a repeat run continues from where
        // the views are instead of jumping back. The chosen image keeps scale 1 (1 to 1), the
        // other shrinks to 0.3, and the level layout moves from one screen height below its place
        // to 0.
        ObjectAnimator animViewY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), diffY), animViewX = ObjectAnimator
                .ofFloat(view, "translationX", view.getTranslationX(), diffX), animViewScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1f),
        animViewScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f), animOtherY = ObjectAnimator.ofFloat(lastView, "translationY",
                lastView.getTranslationY(), diffY2), animOtherX = ObjectAnimator.ofFloat(lastView, "translationX", lastView.getTranslationX(),
                diffX2), animOtherScaleY = ObjectAnimator.ofFloat(lastView, "scaleY", 1f, .3f), animOtherScaleX = ObjectAnimator
                .ofFloat(lastView, "scaleX", 1f, .3f)
                , animSexLayout = ObjectAnimator.ofFloat(sexLayout, "translationY", height, 0);
        AnimatorSet set = new AnimatorSet();
        set.play(animViewY).with(animViewX).with(animViewScaleX).with(animViewScaleY).with(animOtherY).with(animOtherX).with(animOtherScaleY)
                .with(animOtherScaleX).with(animSexLayout);
        set.setDuration(animDuration);
        set.start();

        set.addListener(new SexChooseAnimatorWithImagesListener(HDSelectSexFragment.this, view));
    }

    final void saveAndFinish() {
        // Any sex value other than 1 is stored as the girl string.
        if (sex == 1) {
            SharedPreferencesUtils.putString("app_user_sex", getString(R.string.boy));
        } else {
            SharedPreferencesUtils.putString("app_user_sex", getString(R.string.girl));
        }

        SharedPreferencesUtils.putInt("app_user_class_level", selectedLevel);

        if (callback != null) {
            callback.onTriggered();
        }
        // Hides the view after the callback runs; getView() must still be non-null at this point.
        getView().setVisibility(View.GONE);
    }

    /**
     * Two parallel arrays of twelve drawables in the same order, plain and checked, so a single
     * index picks matching images from both.
     */
    private int[] levelIcons = {R.drawable.classchild_little, R.drawable.classchild_middle, R.drawable.classchild_big, R.drawable.classone,
            R.drawable.classtwo, R.drawable.classthree, R.drawable.classfour, R.drawable.classfive, R.drawable.classsix, R.drawable.classseven,
            R.drawable.classeight, R.drawable.classnine,}, levelIconsChecked =
            {R.drawable.classchild_little_checked, R.drawable.classchild_middle_checked, R.drawable.classchild_big_checked,
                    R.drawable.classone_checked, R.drawable.classtwo_checked, R.drawable.classthree_checked, R.drawable.classfour_checked,
                    R.drawable.classfive_checked, R.drawable.classsix_checked, R.drawable.classseven_checked, R.drawable.classeight_checked,
                    R.drawable.classnine_checked,};

    /**
     * Stores the level and writes the sex and level keys. saveAndFinish then writes both keys
     * again before notifying the callback and hiding the view.
     */
    void saveSelection(int level) {
        selectedLevel = level;
        if (sex == 1) {
            SharedPreferencesUtils.putString("app_user_sex", getString(R.string.boy));
        } else {
            SharedPreferencesUtils.putString("app_user_sex", getString(R.string.girl));
        }

        SharedPreferencesUtils.putInt("app_user_class_level", selectedLevel);
        saveAndFinish();
    }

    private int calcOffsetX(int width) {
        // Integer math, dividing before multiplying: width / 4 and half the image width are
        // truncated first, then 4 / 5 of the gap is taken with further truncation. The boy image's
        // size is used for both images.
        return (width / 4 - boyView.getWidth() / 2) * 4 / 5;
    }

    private int calcOffsetY(int height) {
        // Same form on the vertical axis, based on half the screen height and half the boy image
        // height. animateSelection takes the absolute value and negates it, so the images always
        // move up.
        return (height / 2 - boyView.getHeight() / 2) * 4 / 5;
    }
}
