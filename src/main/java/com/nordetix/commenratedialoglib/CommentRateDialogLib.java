/*
 * Shows a five-star rate dialog, animates its stars and records the user's choice through
 * SendPreferenceLib. A constructor builds the dialog via getDialog and then wires the Rate and
 * Later buttons in init. show waits 900 ms before displaying the dialog and a further 200 ms
 * before startAnim. Button actions, delayed shows and animation starts are all posted on one
 * Handler, and release clears them, so queued work cannot fire once the host is gone.
 */
package com.nordetix.commenratedialoglib;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CommentRateDialogLib {

    private AlertDialog mDialog = null;
    private View mContainerView = null;
    /**
     * Bound to the constructing thread's Looper, so every delayed runnable runs there and one call
     * in release cancels them all.
     */
    private Handler mHandler;
    /**
     * Delay before a button's action runs: 200 ms on Lollipop and later, 0 on older versions.
     */
    private long delayMillis = 0;
    private Context mContext;
    private ImageView mStartImg1, mStartImg2, mStartImg3, mStartImg4, mStartImg5;

    /**
     *
     * @param context
     * @param isMain dialog shown from main share or saved share,true from main
     */
    public CommentRateDialogLib(Context context, boolean isMain) {
        mHandler = new Handler();
        // mDialog is still null at this point, so getDialog inflates the layout and creates the
        // dialog. init must run after this because it reads its views from mContainerView.
        mDialog = getDialog(context);
        mDialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            delayMillis = 200;
        }
        init(context, isMain, "");
    }

    public CommentRateDialogLib(Context context, boolean isMain, String titlename) {
        mHandler = new Handler();
        mDialog = getDialog(context);
        mDialog.setCanceledOnTouchOutside(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            delayMillis = 200;
        }
        init(context, isMain, titlename);
    }

    /**
     * Builds the dialog only on the first call and reuses it afterwards. Each call still replaces
     * mContext and resets the view with zero spacing on all four sides.
     */
    public AlertDialog getDialog(Context context) {
        this.mContext = context;
        if (mDialog == null) {
            mContainerView = LayoutInflater.from(context).inflate(R.layout.comment_dialog, null);
            AlertDialog.Builder normalDialogBuilder = new AlertDialog.Builder(context);
            normalDialogBuilder.setView(mContainerView);
            mDialog = normalDialogBuilder.create();
        }
        mDialog.setView(mContainerView, 0, 0, 0, 0);
        return mDialog;
    }

    /**
     *
     * @param context
     * @param isMain dialog shown from main share or saved share,true from main
     * @param titleName rate dialog main title.
     */
    private void init(final Context context, final boolean isMain, String titleName) {
        Button btnRate = (Button) mContainerView.findViewById(R.id.btn_comment_rate);
        Button btnLater = (Button) mContainerView.findViewById(R.id.btn_comment_later);
        TextView titleView = (TextView) mContainerView.findViewById(R.id.tv_ratelib_titlename);
        mStartImg1 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start1);
        mStartImg2 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start2);
        mStartImg3 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start3);
        mStartImg4 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start4);
        mStartImg5 = (ImageView) mContainerView.findViewById(R.id.comment_dialog_start5);
        // A null or empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(titleName)) {
            titleView.setText(titleName);
        }
        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal, the store launch and the never-show flag all wait delayMillis. isMain
                // decides whether the main-share flag or the save-share flag is written.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        searchAppInGooglePlay(context, context.getPackageName());
                        if (isMain) {
                            SendPreferenceLib.setCommentDialogNeverShow(context.getApplicationContext());
                        } else {

                            SendPreferenceLib.setShareSaveDialogCommentDialogNeverShow(context.getApplicationContext());
                        }
                    }
                }, delayMillis);
            }
        });

        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Later only dismisses and stores the later-show flag for the same isMain source;
                // it opens no store page.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        if (isMain) {
                            SendPreferenceLib.setCommentDialogLaterShow(context.getApplicationContext());
                        } else {
                            SendPreferenceLib.setShareSaveDialogCommentDialogLaterShow(context.getApplicationContext());

                        }
                    }
                }, delayMillis);
            }
        });

    }

    public void show() {
        // Hides a visible dialog so a repeated call shows it again after the 900 ms wait.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.show();
                // The first star starts moving about 900 + 200 + 100 = 1200 ms after show is
                // called.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnim();
                    }
                }, 200);
            }
        }, 900);
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * Staggers the five stars at 100, 275, 375, 475 and 575 ms. The gap is 175 ms after the first
     * star and 100 ms between each later pair.
     */
    public void startAnim() {
        startInterPolator(mStartImg1, 100);
        startInterPolator(mStartImg2, 275);
        startInterPolator(mStartImg3, 375);
        startInterPolator(mStartImg4, 475);
        startInterPolator(mStartImg5, 575);
    }

    private void startInterPolator(final ImageView imageView, int delay) {
        // The drawing cache stays off while the star animates and is turned back on in
        // onAnimationEnd.
        imageView.setDrawingCacheEnabled(false);
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.lib_start_anim);
        // With one cycle, the interpolator swings through a full sine wave over the 800 ms, so the
        // star ends at its starting values.
        animation.setInterpolator(new CycleInterpolator(1f));
        animation.setStartOffset(delay);
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {

            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {
                if (null != anim) {
                    anim.reset();
                }
                imageView.setDrawingCacheEnabled(true);
            }
        });
        imageView.startAnimation(animation);
    }

    public void release() {
        if (mDialog != null)
            mDialog.dismiss();
        // Passing null removes every pending runnable and message, including a queued show or
        // button action.
        mHandler.removeCallbacksAndMessages(null);
    }

    public static void searchAppInGooglePlay(Context mContext, String packageName) {

        String uri = "market://details?id=" + packageName;

        Uri appuri = Uri.parse(uri);

        Intent gotoMarketIntent = null;

        try {
            // The market scheme targets the store app. Any exception from this launch falls back
            // to the web details page for the same package.
            gotoMarketIntent = new Intent(Intent.ACTION_VIEW, appuri);
            mContext.startActivity(gotoMarketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            gotoMarketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
            mContext.startActivity(gotoMarketIntent);
        }
    }
}
