/*
 * Lets subclasses build each row in getView1 while the adapter marks the click area of the row at
 * touchIndex. A subclass calls setAttactView once, then setItemClickView for each row to tag its
 * click view. In plain mode the click view forwards clicks to adapterView.performItemClick and is
 * tinted when touched. In overlay mode getView wraps the row in a RelativeLayout and adds one
 * GyTopFrameView placed over the click view by clonePos, shown only for the touched row.
 * addTopFrame is shared by all rows and follows the latest setItemClickView call.
 */
package com.branelia.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.branelia.utility.AnimationUtils;
import com.branelia.widget.GyTopFrameView;

public abstract class GyBaseAdapter extends BaseAdapter {
    public static final String ITEM_TOP_FRAME = "item_top_frame";
    public static final String IGNORE_ITEM_CLICKED_EVENT = "item_clicked_effect_back";
    private boolean addTopFrame;
    /**
     * Row positions start at 0, so -1 highlights no row.
     */
    private int touchIndex = -1;
    private AdapterView adapterView;
    /**
     * Without this, setItemClickView and changeClickViewState return early and rows are neither
     * wired nor highlighted.
     */
    public void setAttactView(AdapterView adapterView){
        this.adapterView = adapterView;
    }
    public void setTouchIndex(int index){
        this.touchIndex = index;
    }
    public void setItemClickView(final View itemView,final int pos, final View clickView, boolean addTopFrame){
        // Stored before the null check, so even a skipped call switches the mode getView uses for
        // every row.
        this.addTopFrame = addTopFrame;
        if(clickView==null||adapterView==null) return;
        // The click view is tagged in both modes, so getView and changeClickViewState find it. In
        // overlay mode it gets no click listener.
        clickView.setTag(IGNORE_ITEM_CLICKED_EVENT);
        if(!this.addTopFrame){
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row position is passed as both position and id.
                    adapterView.performItemClick(itemView,pos,pos);
                }
            });
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = getView1(position,convertView,parent);
        if(addTopFrame){
            // 包一层RelativeLayout，在点击区域上方叠加一个顶层效果视图
            RelativeLayout outView;
            // A row that is already a RelativeLayout is used directly as the wrapper; anything
            // else gets a new RelativeLayout parent.
            if(!(v instanceof RelativeLayout)){
                outView = new RelativeLayout(v.getContext());
                outView.addView(v);
            }else {
                outView  = (RelativeLayout) v;
            }
            View clickView = outView.findViewWithTag(IGNORE_ITEM_CLICKED_EVENT);
            if(clickView!=null){
                // The tag lookup finds an overlay added on an earlier pass, so a recycled row
                // keeps a single overlay.
                GyTopFrameView frameView = (GyTopFrameView) outView.findViewWithTag(ITEM_TOP_FRAME);
                if(frameView ==null){

                    frameView = new GyTopFrameView(v.getContext());
                    frameView.setTag(ITEM_TOP_FRAME);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Size starts as MATCH_PARENT and is only replaced when the click view's own
                    // params are RelativeLayout params.
                    clonePos(outView,clickView,params);
                    // Stays hidden until changeClickViewState sees this row's position equal
                    // touchIndex.
                    frameView.setVisibility(View.INVISIBLE);
                    outView.addView(frameView, params);
                }
            }
            changeClickViewState(position, outView);
            v = outView;
        }else {
            changeClickViewState(position, v);
        }
        return v;
    }


    public abstract View getView1(int position, View convertView, ViewGroup parent);

    public void changeClickViewState(int position, View v) {
        if(adapterView==null) return;
        View clickView = v.findViewWithTag(IGNORE_ITEM_CLICKED_EVENT);
        if(addTopFrame){
            GyTopFrameView frameView = (GyTopFrameView) v.findViewWithTag(ITEM_TOP_FRAME);
            if(frameView!=null){
                // The overlay gets the current click view on every bind, and it may be null if the
                // row has no tagged view.
                frameView.setBackDrawable(clickView);
                if(position == touchIndex){
                    frameView.setVisibility(View.VISIBLE);
                }else {
                    frameView.setVisibility(View.INVISIBLE);
                }
                frameView.postInvalidate();
            }
        }else {
            if(clickView==null) return;
            if(position == touchIndex){
                // In plain mode, highlighting is a color filter on the click view itself.
                AnimationUtils.setColorFilter(clickView);
            }else {
                AnimationUtils.clearColorFilter(clickView);
            }
        }
    }

    // 将点击视图相对rootView的位置与尺寸累加到params中
    private static void clonePos(View rootView,View resView,RelativeLayout.LayoutParams params){
        // Starts at resView and walks up through its parents until it reaches rootView. Each
        // ancestor adds its padding, and each view with RelativeLayout params adds its margins.
        // Example: resView has leftMargin 10 inside RelativeLayout R1 with paddingLeft 8, and R1
        // sits in rootView with leftMargin 4, giving leftMargin 10 + 8 + 4 = 22.
        View cur = resView;
        View tmp = null;
        while (cur!=null){
            if(cur!=resView){
                params.leftMargin+=cur.getPaddingLeft();
                params.topMargin+=cur.getPaddingTop();
            }
            if(cur.getLayoutParams()!=null) {
                // A WRAP_CONTENT size is replaced by the first positive ancestor size, minus the
                // margins summed so far.
                if(params.width==ViewGroup.LayoutParams.WRAP_CONTENT&&cur.getLayoutParams().width>0){
                    params.width = cur.getLayoutParams().width-params.leftMargin-params.rightMargin;
                }
                if(params.height ==ViewGroup.LayoutParams.WRAP_CONTENT&&cur.getLayoutParams().height>0) {
                    params.height = cur.getLayoutParams().height-params.topMargin-params.bottomMargin;
                }
            }
            if(cur.getLayoutParams()!=null &&cur.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                tmp = cur;
                RelativeLayout.LayoutParams tp = (RelativeLayout.LayoutParams) tmp.getLayoutParams();
                params.leftMargin+=tp.leftMargin;
                params.topMargin+=tp.topMargin;
                if(cur == resView){
                    params.width = tp.width;
                    params.height = tp.height;
                }
            }
            // The loop stops before rootView, so rootView's own padding and params are never
            // added.
            cur = (View) cur.getParent();
            if(cur==null || cur == rootView){
                break;
            }
        }
    }
}
