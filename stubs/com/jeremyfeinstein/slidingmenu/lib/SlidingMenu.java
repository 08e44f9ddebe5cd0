// Stand-in for jfeinstein10's SlidingMenu library (not served): a small working replacement with
// the members the app calls. The menu slides in over the content from the chosen side.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;
    public static final int TOUCHMODE_MARGIN = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface OnClosedListener {
        void onClosed();
    }

    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int behindOffset;
    private float fadeDegree;
    private View content;
    private View menu;
    private OnClosedListener closedListener;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stored but never read in this stub: unlike the library, no drag gesture opens or closes the
     * menu, only the calls below.
     */
    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setBehindOffsetRes(int resId) {
        setBehindOffset(getResources().getDimensionPixelSize(resId));
    }

    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        if (menu != null) {
            menu.setLayoutParams(menuParams());
        }
    }

    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        this.closedListener = listener;
    }

    /**
     * SLIDING_CONTENT puts the menu around the activity's content view; SLIDING_WINDOW around
     * the whole decor content.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        if (slideStyle == SLIDING_WINDOW) {
            parent = (ViewGroup) activity.getWindow().getDecorView();
        }
        content = parent.getChildAt(0);
        parent.removeView(content);
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, this, false));
    }

    public void setMenu(View view) {
        if (menu != null) {
            removeView(menu);
        }
        menu = view;
        menu.setVisibility(GONE);
        menu.setClickable(true);
        addView(menu, menuParams());
    }

    private LayoutParams menuParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mode == RIGHT) {
            params.leftMargin = behindOffset;
        } else {
            params.rightMargin = behindOffset;
        }
        return params;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        if (menu != null) {
            // The menu appears at once here, where the library animates the slide. The content is
            // left at a fixed alpha of 1 minus fadeDegree until showContent restores it.
            menu.setVisibility(VISIBLE);
            menu.bringToFront();
            if (content != null) {
                content.setAlpha(1 - fadeDegree);
            }
        }
    }

    public void showContent() {
        if (isMenuShowing()) {
            menu.setVisibility(GONE);
            if (content != null) {
                content.setAlpha(1);
            }
            if (closedListener != null) {
                closedListener.onClosed();
            }
        }
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }
}
