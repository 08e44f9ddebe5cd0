/*
 * Shows one numbered button per sticker template of the StickerPlugin passed in the fragment
 * arguments, inside a horizontal scroll view. Each button carries the plugin's template index as
 * its tag. A tap passes that index to the host activity, which must implement
 * OnFragmentActionListener.
 */
package com.nordetix.doubleexposure.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.nordetix.doubleexposure.bean.StickerPlugin;

/**
 * The sticker templates of an installed sticker plugin (argument "extra_sticker_plugin"), one
 * button each; a tap hands the template index to the host.
 */
public class StickerPluginFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry a StickerPlugin under this key.
        StickerPlugin plugin = (StickerPlugin) getArguments().getSerializable("extra_sticker_plugin");
        LinearLayout strip = new LinearLayout(getActivity());
        int[] indexes = plugin.getStickerTemplateIndexArray();
        for (int i = 0; i < indexes.length; i++) {
            Button button = new Button(getActivity());
            // Labels count from 1 by button position, while the tag holds the plugin's own index,
            // which need not equal i.
            button.setText(String.valueOf(i + 1));
            button.setTag(indexes[i]);
            button.setOnClickListener(this);
            strip.addView(button);
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(getActivity());
        scrollView.addView(strip);
        return scrollView;
    }

    @Override
    public void onClick(View v) {
        ((OnFragmentActionListener) getActivity()).onStickerTemplateSelected((Integer) v.getTag());
    }
}
