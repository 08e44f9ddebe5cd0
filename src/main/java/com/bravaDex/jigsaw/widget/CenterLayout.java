/*
 * Lays out each child centered in this view at its measured size. onMeasure first lets the base
 * class size this view from the incoming specs, then measures each child against that size by
 * turning its layout params into a spec. onLayout then places each child so that its center meets
 * this view's center, so children overlap one another.
 */
package com.bravaDex.jigsaw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CenterLayout extends ViewGroup{
    public CenterLayout(Context context,AttributeSet attrs,int style){
        super(context, attrs, style);
    }
    public CenterLayout(Context context,AttributeSet attrs){
        super(context, attrs);
    }
    public CenterLayout(Context context){
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run before the children are measured, because measureChild reads the measured
        // width and height set here.
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int childCount=getChildCount();
        if(childCount>0){
            for (int i = 0; i < childCount; i++) {
                measureChild(getChildAt(i));
            }
        }
    }
    private void measureChild(View child){
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A child with no layout params is skipped and is not measured here.
        if(params!=null){
            final int widthMeasureSpec=childMeasureSpec(params.width,getMeasuredWidth());
            final int heightMeasureSpec=childMeasureSpec(params.height,getMeasuredHeight());
            child.measure(widthMeasureSpec,heightMeasureSpec);
        }
    }
    /**
     * Maps a layout size onto a spec bounded by the parent: with a parent of 600, WRAP_CONTENT
     * gives AT_MOST 600, MATCH_PARENT gives EXACTLY 600 and 200 gives EXACTLY 200.
     */
    private int childMeasureSpec(int layoutSize,int parentSize){
        if(layoutSize== ViewGroup.LayoutParams.WRAP_CONTENT){
            return  MeasureSpec.makeMeasureSpec(parentSize,MeasureSpec.AT_MOST);
        }else if(layoutSize==ViewGroup.LayoutParams.MATCH_PARENT){
            return MeasureSpec.makeMeasureSpec(parentSize,MeasureSpec.EXACTLY);
        }else if(layoutSize>0){
            return MeasureSpec.makeMeasureSpec(layoutSize,MeasureSpec.EXACTLY);
        }else{
            return MeasureSpec.makeMeasureSpec(parentSize,MeasureSpec.UNSPECIFIED);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bounds passed in are not used; each position comes only from the measured sizes.
        final int count=getChildCount();
        if(count>0){
            for (int i = 0; i < count; i++) {
                centerChild(getChildAt(i));
            }
        }
    }
    private void centerChild(View child){
        int parentWidth=getMeasuredWidth();
        int parentHeight=getMeasuredHeight();
        int childWidth=child.getMeasuredWidth();
        int childHeight=child.getMeasuredHeight();
        // The child keeps its measured size: parent 101 and child 50 give l=25, r=75. A child
        // larger than the parent gets a negative offset.
        int l=(parentWidth-childWidth)/2;
        int t=(parentHeight-childHeight)/2;
        int r=l+childWidth;
        int b=t+childHeight;
        child.layout(l,t,r,b);
    }
}
