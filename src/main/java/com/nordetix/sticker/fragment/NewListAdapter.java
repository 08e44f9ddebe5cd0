/*
 * Binds each NewPreviewBean to a grid cell with cover, author picture, nick name and like count,
 * plus a heart whose state comes from a stored preference keyed by "tag_new" and the work's did.
 * Taps on the heart and on the cell are passed to MainInspireFragment, which receives the row
 * position through currentPosition and the call arguments.
 */
package com.nordetix.sticker.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.bean.netbean.NewPreviewBean;
import com.nordetix.doubleexposure.config.UserSession;
import com.nordetix.doubleexposure.image.ImageManager;
import com.nordetix.doubleexposure.utils.PrefsUtils;
import com.nordetix.sticker.adapter.base.PreviewListAdapter;

import java.util.List;

/**
 * The "new" grid: work picture, author and likes. A tap opens the preview; a tap on the heart likes
 * the work once (the liked flag is kept under "tag_new" + did).
 */
public class NewListAdapter extends PreviewListAdapter<NewPreviewBean> {

    private final MainInspireFragment fragment;

    public NewListAdapter(MainInspireFragment fragment, Context context, int layoutId, List<NewPreviewBean> items) {
        super(context, layoutId, items);
        this.fragment = fragment;
    }

    @Override
    protected void onBind(View itemView, final NewPreviewBean item, final int position) {
        ImageManager.getInstance().displayImage(item.getPic(), (ImageView) itemView.findViewById(R.id.iv_cover));
        ImageManager.getInstance().displayImage(item.getUpic(), (ImageView) itemView.findViewById(R.id.iv_user_pic));
        ((TextView) itemView.findViewById(R.id.tv_name)).setText(item.getNick());
        ((TextView) itemView.findViewById(R.id.tv_like)).setText(String.valueOf(item.getLikes()));
        // Read once per bind and captured by the click below, so the heart and the guard change
        // only after the item is bound again.
        final boolean liked = PrefsUtils.getBoolean(context, "prefs", "tag_new" + item.getDid(), false);
        ImageView likeView = (ImageView) itemView.findViewById(R.id.iv_like);
        likeView.setImageResource(liked ? R.drawable.ic_like : R.drawable.ic_like_normal);
        likeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unliked work sends a like; a tap on a liked heart does nothing, and this
                // adapter never writes the flag itself.
                if (!liked) {
                    // Records the tapped row on the fragment before the like request starts.
                    fragment.currentPosition = position;
                    // Passes the like count as currently shown, the user's session values, the
                    // work's did and the row position.
                    fragment.likePreview(0, UserSession.token, item.getLikes(), UserSession.userId, item.getDid(), 1, position);
                }
            }
        });
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the tapped row on the fragment before the preview opens.
                fragment.currentPosition = position;
                fragment.openPreview("tag_new", item, null);
            }
        });
    }
}
