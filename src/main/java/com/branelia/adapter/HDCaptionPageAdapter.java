/*
 * Pages a fixed set of caption text views in a ViewPager. Each text view gets its own centred
 * LinearLayout wrapper, built once in the constructor. instantiateItem empties the wrapper, puts
 * the text view back in it and adds the wrapper to the pager at full size. The wrapper is returned
 * as the page key, and destroyItem removes that same wrapper.
 */
package com.branelia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.branelia.widget.HDCaptionTextView;

import java.util.ArrayList;

public class HDCaptionPageAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<LinearLayout> linearLayouts;
    private ArrayList<HDCaptionTextView> textViews;

    public HDCaptionPageAdapter(Context context, ArrayList<HDCaptionTextView> textViews) {
        mContext = context;
        linearLayouts = new ArrayList<>();
        this.textViews = textViews;

        init();
    }

    /**
     * One wrapper per text view is made here, so textViews must not grow later; getCount reads its
     * size, but no wrapper would exist at the new index.
     */
    private void init() {
        for (int i = 0; i < textViews.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(mContext);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayouts.add(linearLayout);
        }
    }


    @Override
    public int getCount() {
        return textViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because the object instantiateItem returns is the page view
        // itself.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView(linearLayouts.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        // Emptying the wrapper first leaves the text view as its only child each time the page is
        // created again.
        linearLayouts.get(position).removeAllViews();
        linearLayouts.get(position).addView(textViews.get(position));

        ViewGroup.LayoutParams layoutparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.addView(linearLayouts.get(position), layoutparams);

        return linearLayouts.get(position);
    }
}
