/*
 * Shows the app version as a row of images built at runtime. The row holds a leading v image, one
 * image per version digit with dot images between the parts, then the channel digits between left
 * and right bracket images. showVersion clears the row first, so calling it again rebuilds the row
 * instead of appending to it. A touch listener built with this fragment is attached to the
 * background view.
 */
package com.branelia.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branelia.AppEnvironment;
import com.branelia.R;
import com.cyrerex.lib.ui.BaseFragment;
import com.cyrerex.lib.utils.inject.Injector;
import com.cyrerex.lib.utils.inject.ResId;

public class HDSettingsAboutusFragment extends BaseFragment {

    @ResId(R.id.versionlayout)
    private LinearLayout versionLayout;
    @ResId(R.id.bg)
    private View bgView;

    long lastTapTime = 0;
    int tapCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On recreation the parent manager restores this fragment, and it hides itself before
        // super.onCreate so the restored copy starts hidden.
        if (null != savedInstanceState) {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(HDSettingsAboutusFragment.this).commit();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hd_fragment_settings_aboutus, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Injector.inject(HDSettingsAboutusFragment.this, view);
        initViews();
    }

    private void initViews() {
        showVersion();
        bgView.setOnTouchListener(new AboutUsSecretTapListener(HDSettingsAboutusFragment.this));
    }

    private void showVersion() {
        // Clearing the layout makes each call rebuild the row from scratch.
        versionLayout.removeAllViews();

        ImageView versionV = new ImageView(getActivity());
        versionV.setImageResource(R.drawable.version_v);
        versionLayout.addView(versionV);
        String versionNumber = AppEnvironment.VERSION_NAME;

        // split takes a regular expression in which a bare '.' matches any character, so the dots
        // are first swapped for a literal marker and the string is split on that. For example,
        // "2.10.3" becomes "2xx10xx3", splits into "2", "10" and "3", and yields images 2, dot, 1,
        // 0, dot, 3.
        versionNumber = versionNumber.replace(".", "xx");
        String[] temp = versionNumber.split("xx");
        for (int i = 0; i < temp.length; i++) {
            int number[] = new int[temp[i].length()];
            for (int j = 0; j < number.length; j++) {
                // Each character is parsed on its own, so any non-digit in a part throws
                // NumberFormatException.
                number[j] = Integer.parseInt("" + temp[i].charAt(j));
                addDigitView(number[j]);
            }
            // A dot image follows every part except the last.
            if (i != temp.length - 1) {//点
                addDotView();
            }
        }

        // Order in the row after the version: left bracket, channel digits, right bracket.
        String ends = "left";
        addSideView(ends);
        showBuildNumber();

        ends = "right";
        addSideView(ends);
    }

    private void addDotView() {
        ImageView versiondot = new ImageView(getActivity());
        versiondot.setImageResource(R.drawable.version_dot);
        versionLayout.addView(versiondot);
    }

    private void addSideView(String ends) {
        ImageView versionSide = new ImageView(getActivity());
        if (ends.equals("left")) {
            versionSide.setImageResource(R.drawable.version_left);
        } else {
            versionSide.setImageResource(R.drawable.version_right);
        }

        versionLayout.addView(versionSide);
    }

    private void showBuildNumber() {
        // The channel string is shown digit by digit in the same way. It must contain only digits
        // or parsing throws, and an empty string adds nothing.
        String buildNumber = AppEnvironment.CHANNEL;
        int buildNumber_int[] = new int[buildNumber.length()];
        for (int i = 0; i < buildNumber_int.length; i++) {
            buildNumber_int[i] = Integer.parseInt("" + buildNumber.charAt(i));
            addDigitView(buildNumber_int[i]);
        }
    }

    private void addDigitView(int number) {
        ImageView digitView = new ImageView(getActivity());
        // Values outside 0–9 still add an ImageView, just with no image set.
        switch (number) {
            case 1:
                digitView.setImageResource(R.drawable.version_num_1);
                break;
            case 2:
                digitView.setImageResource(R.drawable.version_num_2);
                break;
            case 3:
                digitView.setImageResource(R.drawable.version_num_3);
                break;
            case 4:
                digitView.setImageResource(R.drawable.version_num_4);
                break;
            case 5:
                digitView.setImageResource(R.drawable.version_num_5);
                break;
            case 6:
                digitView.setImageResource(R.drawable.version_num_6);
                break;
            case 7:
                digitView.setImageResource(R.drawable.version_num_7);
                break;
            case 8:
                digitView.setImageResource(R.drawable.version_num_8);
                break;
            case 9:
                digitView.setImageResource(R.drawable.version_num_9);
                break;
            case 0:
                digitView.setImageResource(R.drawable.version_num_0);
                break;
        }
        versionLayout.addView(digitView);
    }
}
