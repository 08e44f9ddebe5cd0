/*
 * Scales each child that the centering base layout has placed so that it fits inside this view and
 * keeps its proportions. Layout first centers the children through the base class and then sets
 * each child's scale. drawChildren renders all children onto a canvas the caller supplies.
 */
package com.bravaDex.jigsaw.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class JigsawLayout extends CenterLayout {
    public JigsawLayout(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        init();
    }

    public JigsawLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JigsawLayout(Context context) {
        super(context);
        init();
    }
    private void init(){

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centering has to happen first. The scale changes only how the child is drawn, not the
        // bounds it has just been given.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
        if(count>0){
            int parentWidth = getMeasuredWidth();
            int parentHeight = getMeasuredHeight();
            for (int i = 0; i < count; i++) {
                fitChild(getChildAt(i),parentWidth,parentHeight);
            }
        }
    }

    // Scales the child uniformly so that it fits inside the parent.
    private void fitChild(View child,int parentWidth,int parentHeight) {
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        // A child with no size has nothing to fit, and its scale would be infinite.
        if (childWidth == 0 || childHeight == 0) {
            return;
        }
        float xScale = parentWidth / (float)childWidth;
        float yScale = parentHeight/(float)childHeight;
        // The smaller ratio keeps the whole child visible. A parent of 1000 by 800 and a child of
        // 500 by 200 give 2 and 4, so the child is drawn at 1000 by 400. Small children are
        // enlarged and large ones are shrunk.
        float scale = Math.min(xScale,yScale);
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
    public void drawChildren(Canvas canvas){
        int count = getChildCount();
        if(count>0){
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                // Children are drawn in index order, so later ones cover earlier ones.
                child.draw(canvas);
            }
        }
    }
}
