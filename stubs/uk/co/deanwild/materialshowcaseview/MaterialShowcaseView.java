/*
 * Stands in for MaterialShowcaseView (uk.co.deanwild, not served): the called Builder members. The
 * guide is a mask over the screen with its text, shown after the delay (once per singleUse id) and
 * gone on a touch when dismissOnTouch is set.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The Builder sets the view's fields directly, and show() posts the view onto the activity
 * window's decor view after the delay in milliseconds. When a single-use id is set, show() does
 * nothing if shared preferences already mark that id, and the id is marked only once the view is
 * actually added.
 */
public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    private final TextView text;
    private boolean dismissOnTouch;
    private String singleUseId;
    private int delay;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xdd000000);
        text = new TextView(activity);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences("material_showcaseview", Context.MODE_PRIVATE);
    }

    void show() {
        if (singleUseId != null && prefs().getBoolean(singleUseId, false)) {
            return;
        }
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                decor.addView(MaterialShowcaseView.this,
                        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                if (singleUseId != null) {
                    prefs().edit().putBoolean(singleUseId, true).apply();
                }
            }
        }, delay);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        /** The text shows in the middle of the mask, whatever the target. */
        public Builder setTarget(View target) {
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        public Builder setMaskColour(int colour) {
            view.setBackgroundColor(colour);
            return this;
        }

        public Builder setContentText(CharSequence content) {
            view.text.setText(content);
            return this;
        }

        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        public MaterialShowcaseView show() {
            view.show();
            return view;
        }
    }
}
