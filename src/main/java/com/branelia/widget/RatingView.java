/*
 * Draws a horizontal row of itemNum star bitmaps, the first value of them in the selected image
 * and the rest in the normal one. setDrawable must supply both bitmaps before the view is measured
 * or drawn, since onMeasure sizes the height from the taller bitmap plus vertical padding and
 * onDraw spaces stars by their widths. When selectable, a touch's x position maps to a 1-based
 * star index that updates value and notifies the listener.
 */
package com.branelia.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RatingView extends View {
	private Bitmap starNormal;
	private Bitmap starSelected;
	
	/**
	 * Stored in pixels; setItemGap converts from dp.
	 */
	private int itemGap=0;
	private boolean selectable=false;
	private int itemNum=5;
	private int value=0;
	private OnStarSelectedListener mOnStarSelectedListener;
	
	public RatingView(Context context) {
		super(context);
		initView();
	}
	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public RatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView() {
		
	}
	
	public void setDrawable(int res1,int res2){
		starNormal=BitmapFactory.decodeResource(getResources(), res1);
		starSelected=BitmapFactory.decodeResource(getResources(), res2);
		postInvalidate();
	}
	
	public void setItemGap(int gap){
		this.itemGap=dip2px(getContext(),gap);
	}
	
	public void setItemNum(int num){
		this.itemNum=num;
	}
	
	public void setSelectable(boolean selectable){
		this.selectable=selectable;
	}
	
	public void setValue(int value){
		this.value=value;
		postInvalidate();
	}
	
	public int getValue(){
		return value;
	}
	
	public void setOnStarSelectedListener(OnStarSelectedListener l){
		mOnStarSelectedListener=l;
	}
	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height=Math.max(starNormal.getHeight(), starSelected.getHeight())+getPaddingTop()+getPaddingBottom();
		// Height is forced to exactly the star height; the width spec is passed through unchanged.
		heightMeasureSpec=MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
	public boolean onTouchEvent(MotionEvent event) {
		if (selectable){
			float x=event.getX();
			// Hit zones start half a gap in, and the index is a ceiling of distance over pitch:
			// padding 0, gap 10, width 40 gives curX 5 and pitch 50, so x=60 yields (60-5+49)/50 =
			// 2.08, star 2.
			float curX=getPaddingLeft()+itemGap/2;
			int itemWidth=starNormal.getWidth()+itemGap;
			if (x>curX){
				onClickIndex((int) ((x-curX+itemWidth-1)/itemWidth));
			}
		}
		return super.onTouchEvent(event);
	}
	
	private void onClickIndex(int i){
		if (i>0 && i<=itemNum){
			// Tapping the first star while it alone is selected clears the rating to 0; tapping
			// the current value otherwise changes nothing, so the listener fires only on a change.
			if (value==1 && i==1){
				value=0;
				postInvalidate();
				if (mOnStarSelectedListener!=null)
					mOnStarSelectedListener.onSelected(value);
			}else if (value!=i){
				value=i;
				postInvalidate();
				if (mOnStarSelectedListener!=null)
					mOnStarSelectedListener.onSelected(value);
			}
		}
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int curX=getPaddingLeft();
		// Pitch uses the wider bitmap plus the gap; each star is centered vertically in the view
		// height.
		int itemWid=Math.max(starNormal.getWidth(), starSelected.getWidth())+itemGap;
		for (int i=0;i<itemNum;i++){
			if (value>=i+1){
				canvas.drawBitmap(starSelected, curX, (getHeight()-starSelected.getHeight())/2, null);
			}else{
				canvas.drawBitmap(starNormal, curX, (getHeight()-starNormal.getHeight())/2, null);
			}
			curX+=itemWid;
		}
	}
	
	
    /**
     * Rounds to nearest: density 1.5 and 5dp give 7.5+0.5 = 8.
     */
    private static int dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
    
    public interface OnStarSelectedListener{
    	public void onSelected(int position);
    }
}
