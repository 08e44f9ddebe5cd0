/*
 * Binds each HotPreviewBean to a grid cell, showing cover picture, author picture, nick name and
 * like count. A tap on the cell asks MainInspireFragment to open the preview under the hot tag.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.netbean.HotPreviewBean;
import com.nordetix.doubleexposure.image.ImageManager;
import com.nordetix.sticker.adapter.base.PreviewListAdapter;

import java.util.List;

/**
 * The "hot" grid: work picture, author and likes; a tap opens the preview.
 */
public class HotListAdapter extends PreviewListAdapter<HotPreviewBean> {

    private final MainInspireFragment fragment;

    public HotListAdapter(MainInspireFragment fragment, Context context, int layoutId, List<HotPreviewBean> items) {
        super(context, layoutId, items);
        this.fragment = fragment;
    }

    @Override
    protected void onBind(View itemView, final HotPreviewBean item, int position) {
        ImageManager.getInstance().displayImage(item.getPic(), (ImageView) itemView.findViewById(R.id.iv_cover));
        // getUpic supplies the author's picture, shown in the small user image.
        ImageManager.getInstance().displayImage(item.getUpic(), (ImageView) itemView.findViewById(R.id.iv_user_pic));
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getNick());
        ((TextView) itemView.findViewById(R.id.tv_like)).setText(String.valueOf(item.getLikes()));
        // A new listener replaces the previous item's one on every bind, so a reused cell always
        // opens its current item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hot item goes in the third argument and null in the second, the reverse of
                // the new list's call.
                fragment.openPreview("tag_hot", null, item);
            }
        });
    }
}
