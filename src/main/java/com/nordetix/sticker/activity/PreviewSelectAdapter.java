/*
 * Binds each PreviewAppInBean to a row and, on a tap, writes the choice straight into
 * UserPreviewActivity's fields and views. The row's position is kept in its tag so onClick can
 * find the item. A preset choice clears the matching picked image path and records the position.
 */
package com.nordetix.sticker.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.PreviewAppInBean;
import com.nordetix.doubleexposure.shapejigsaw.util.BitmapUtils;
import com.nordetix.sticker.adapter.base.BaseListAdapter;

import java.util.List;

/**
 * The DIY choice list of UserPreviewActivity: position 0 opens the album, positions 1..3 are the
 * presets. Choosing a bottom preset puts it in every block; an up preset becomes the blended
 * cover. Either way the preview row comes back.
 */
public class PreviewSelectAdapter extends BaseListAdapter<PreviewAppInBean> implements View.OnClickListener {
  private final UserPreviewActivity activity;

  public PreviewSelectAdapter(UserPreviewActivity activity, Context context, int layoutId, List<PreviewAppInBean> items) {
    super(context, layoutId, items);
    this.activity = activity;
  }

  @Override
  protected void onBind(View view, PreviewAppInBean item, int position) {
    view.setBackgroundResource(item.getColorBg());
    ((ImageView) view.findViewById(R.id.iv_select_pic)).setImageResource(item.getResId());
    ((TextView) view.findViewById(R.id.tv_select_name)).setText(item.getName());
    // BaseListAdapter reuses rows, so the tag and listener are set on every bind to match the
    // current position.
    view.setTag(position);
    view.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    int position = (Integer) v.getTag();
    PreviewAppInBean item = getItem(position);
    if (position == 0) {
      // The request code tells the pick's result which photo the item at position 0 stands for.
      activity.pickImage(item.isBottom() ? UserPreviewActivity.PICK_IMAGE_BOTTOM_REQUEST_CODE
          : UserPreviewActivity.PICK_IMAGE_UP_REQUEST_CODE);
    } else if (item.isBottom()) {
      activity.bottomPos = position;
      activity.bottomImagePath = null;
      // The preset is decoded once, and every block gets the same bitmap.
      Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), item.getResId());
      for (int i = 0, size = activity.mShapeJigsawView.getBlockSize(); i < size; i++) {
        activity.mShapeJigsawView.getBlockViewAt(i).setImage(null, bitmap, true);
      }
      activity.mIvPreBottom.setImageBitmap(bitmap);
    } else {
      activity.upPos = position;
      activity.upImagePath = null;
      // The up preset goes through the same processBitmap step as a loaded up photo in
      // LoadBlocksTask.
      activity.stitchedBitmap = BitmapUtils.processBitmap(BitmapFactory.decodeResource(context.getResources(), item.getResId()));
      activity.mCover.setImageBitmap(activity.stitchedBitmap);
      activity.mIvPreUp.setImageBitmap(activity.stitchedBitmap);
    }
    activity.setPreviewVisible(true);
  }
}
