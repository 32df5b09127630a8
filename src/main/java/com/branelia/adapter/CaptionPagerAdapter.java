/*
 * Pages a list of caption text views in a ViewPager. Each caption is placed inside its own centred
 * LinearLayout wrapper, and these wrappers are built once in the constructor. The pager receives
 * the wrapper as its page object, adds it on instantiateItem and removes it on destroyItem.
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

public class CaptionPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<HDCaptionTextView> captions;
    /**
     * One wrapper per caption, index-aligned with captions; the captions list must not grow after
     * construction or layouts.get(position) goes out of range.
     */
    private ArrayList<LinearLayout> layouts = new ArrayList<LinearLayout>();

    public CaptionPagerAdapter(Context context, ArrayList<HDCaptionTextView> captions) {
        this.context = context;
        this.captions = captions;
        createLayouts();
    }

    private void createLayouts() {
        for (int i = 0; i < captions.size(); i++) {
            LinearLayout layout = new LinearLayout(context);
            layout.setGravity(Gravity.CENTER);
            layouts.add(layout);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the wrapper; the caption stays inside it until instantiateItem clears the
        // wrapper again.
        container.removeView(layouts.get(position));
    }

    @Override
    public int getCount() {
        return captions.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Clearing the wrapper first keeps a page that is instantiated again from holding the
        // caption twice.
        layouts.get(position).removeAllViews();
        layouts.get(position).addView(captions.get(position));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(layouts.get(position), params);
        return layouts.get(position);
    }
}
