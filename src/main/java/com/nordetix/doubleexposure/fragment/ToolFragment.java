/*
 * Base for sticker tools: a subclass supplies bitmaps through createStickers, and onCreateView
 * shows them as a scrolling strip of 64 dp squares, each tagged with its list position. A tap
 * looks the bitmap up by that position and passes it to onStickerChosen, which gives a copy to the
 * sticker callback the host exposes as OnStickerProviderListener. withContainer stores the host
 * view id that onStart makes visible, so instances need their arguments set through it.
 */
package com.nordetix.doubleexposure.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordetix.doubleexposure.sticker.OnStickerProviderListener;

import java.util.List;

/**
 * A sticker tool of the editor's sticker tool bar: a strip of stickers it makes; a tap puts one on
 * the canvas through the host's sticker callback. Shown in the container whose id it is given.
 */
public abstract class ToolFragment extends Fragment implements View.OnClickListener {
    /**
     * Rebuilt on every onCreateView, so the tags in the current strip always index the current
     * list.
     */
    private List<Bitmap> stickers;

    /**
     * Replaces any earlier arguments with a new bundle and returns the same instance, keeping the
     * subclass type.
     */
    static <T extends ToolFragment> T withContainer(T fragment, int containerId) {
        Bundle args = new Bundle();
        args.putInt("container_id", containerId);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract List<Bitmap> createStickers();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        stickers = createStickers();
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        LinearLayout strip = new LinearLayout(getActivity());
        for (int i = 0; i < stickers.size(); i++) {
            ImageView item = new ImageView(getActivity());
            item.setImageBitmap(stickers.get(i));
            item.setTag(i);
            item.setOnClickListener(this);
            strip.addView(item, new LinearLayout.LayoutParams(size, size));
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(getActivity());
        scrollView.addView(strip);
        return scrollView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, making the host container visible whenever this tool is shown.
        getActivity().findViewById(getArguments().getInt("container_id")).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        onStickerChosen(stickers.get((Integer) v.getTag()));
    }

    /**
     * The callback gets an immutable ARGB_8888 copy, so the bitmap shown in the strip is never the
     * one passed on.
     */
    protected void onStickerChosen(Bitmap sticker) {
        ((OnStickerProviderListener) getActivity()).getStickerCallback()
                .onStickerCreated(sticker.copy(Bitmap.Config.ARGB_8888, false));
    }
}
