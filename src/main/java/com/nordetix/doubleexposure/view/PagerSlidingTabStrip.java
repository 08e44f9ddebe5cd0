/*
 * Tabs are TextViews in one horizontal LinearLayout; setViewPager builds them from the adapter's
 * titles and tags each with its page index. The strip makes itself the pager's page-change
 * listener and passes every event on to an optional delegate, so callers hear about pages through
 * setOnPageChangeListener. onPageScrolled records a position and a fraction, and onDraw turns them
 * into the indicator's span between the current tab and the next. setTextSize and setShouldExpand
 * take effect only on the next setViewPager call, because tabs are built there.
 */
package com.nordetix.doubleexposure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of page titles over a ViewPager, with an indicator under the current one that follows the
 * pager's scrolling. A tap on a title shows its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    /**
     * The scroll view's only child; the child at index i is the tab for page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setViewPager runs; onClick uses it, but tabs only get their click listener inside
     * setViewPager.
     */
    private ViewPager pager;
    /**
     * Gets every page event after the strip has handled it, because the strip takes the pager's
     * listener through setOnPageChangeListener.
     */
    private ViewPager.OnPageChangeListener delegate;
    private int indicatorColor = 0xFF666666;
    private int indicatorHeight;
    private int underlineHeight;
    private int textSize;
    private boolean shouldExpand;
    /**
     * The page at the left of the scroll, and how far (0 to 1) the pager has moved toward the next
     * page; onDraw reads both.
     */
    private int currentPosition;
    private float currentOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the tab container stretch to the strip's full width, so expanded tabs can share it
        // when they would otherwise be narrower.
        setFillViewport(true);
        // Makes sure onDraw runs, because onDraw paints the underline and the indicator.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Default sizes in pixels: an 8dp indicator, a 2dp underline and 12sp text. At density 2
        // the first two are 16 px and 4 px.
        indicatorHeight = (int) (8 * density);
        underlineHeight = (int) (2 * density);
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
    }

    public void setIndicatorColorResource(int resId) {
        // The colour is resolved once here; invalidate repaints the underline and the indicator,
        // which share it.
        indicatorColor = getResources().getColor(resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Builds one tab per page of the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // The size is given in PX because textSize is already in pixels; the side padding
            // equals the text size.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(textSize, 0, textSize, 0);
            // The tag is the page index that onClick reads back.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // With shouldExpand, each tab gets zero width and weight 1, so all tabs split the
            // width equally; otherwise each tab is as wide as its text.
            tabsContainer.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Puts the indicator on the pager's current page with no offset, since no scroll event has
        // arrived yet.
        currentPosition = pager.getCurrentItem();
        currentOffset = 0;
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the index set in setViewPager; the pager then calls back into
        // onPageScrolled and onPageSelected.
        pager.setCurrentItem((Integer) v.getTag());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(indicatorColor);
        // The underline spans the whole container width along the bottom edge.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);
        View tab = tabsContainer.getChildAt(currentPosition);
        // With no tab at this index, for example before setViewPager or with an empty adapter,
        // only the underline is drawn.
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Both edges move toward the next tab. Example: the tab spans 100 to 200, the next 200 to
        // 350, and the offset is 0.4, so left = 140 and right = 260.
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The indicator rises indicatorHeight from the bottom and is drawn over the underline.
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called again and again while the pager moves, so each call stores the new position and
        // redraws to slide the indicator.
        currentPosition = position;
        currentOffset = positionOffset;
        invalidate();
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the selected tab is centred: its left edge minus half the leftover width.
            // Example: strip width 400, tab width 100 at x = 500, so the scroll goes to 350.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }
}
