/*
 * Lists photo frames from PhotoFrame.getFrameList as icons. Tapping a frame whose category is
 * PHOTOFRAME_DEFAULT asks the host to clear the frame; any other tap passes the frame's name and
 * resource id as a BoarderInfo.
 */
package com.nordetix.doubleexposure.fragment;

import android.widget.ImageView;

import com.nordetix.doubleexposure.bean.PhotoFrame;
import com.nordetix.doubleexposure.boarder.BoarderInfo;

import java.util.List;

/**
 * The photo frames; the default item takes the frame off.
 */
public class BorderFragment extends RowFragment {

    private List<PhotoFrame> frames;

    /**
     * Loaded on first use and cached, so positions in count, bind and click refer to one list.
     */
    private List<PhotoFrame> getFrames() {
        if (frames == null) {
            frames = PhotoFrame.getFrameList(getActivity());
        }
        return frames;
    }

    @Override
    protected int getCount() {
        return getFrames().size();
    }

    @Override
    protected void bindItem(ImageView item, int position) {
        item.setImageResource(getFrames().get(position).getFrameIconResId());
    }

    @Override
    protected void onItemClick(int position) {
        PhotoFrame frame = getFrames().get(position);
        OnBorderChangeListener listener = (OnBorderChangeListener) getActivity();
        if (frame.getFrameCategory() == PhotoFrame.PHOTOFRAME_DEFAULT) {
            listener.clearBoarder();
        } else {
            listener.onBoarderSelected(new BoarderInfo(frame.getFrameName(), frame.getFrameResId()));
        }
    }
}
