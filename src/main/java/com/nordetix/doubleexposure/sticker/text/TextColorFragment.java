/*
 * Shows a colour swatch above a ColorPadView and listens to the pad. Each colour under the finger
 * repaints the swatch, and a final pick also goes to applyColor, which reports it to the activity
 * as the text colour. BackgroundColorFragment reuses this layout but overrides applyColor, so the
 * activity must implement the listener that matches the subclass it hosts.
 */
package com.nordetix.doubleexposure.sticker.text;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Text colour tab of the text editor: a swatch of the colour and the colour pad; the colour lifted
 * from the pad becomes the text colour.
 */
public class TextColorFragment extends Fragment implements ColorPickingListener {
    private View swatch;

    public static TextColorFragment newInstance(int color) {
        return withColor(new TextColorFragment(), color);
    }

    /**
     * Shared with the subclasses so every instance starts its swatch from the colour stored in the
     * arguments under the key color.
     */
    static <T extends Fragment> T withColor(T fragment, int color) {
        Bundle args = new Bundle();
        args.putInt("color", color);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(getActivity());
        swatch.setBackgroundColor(getArguments().getInt("color"));
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (24 * getResources().getDisplayMetrics().density));
        ColorPadView pad = new ColorPadView(getActivity());
        pad.setOnColorPickingListener(this);
        layout.addView(pad, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return layout;
    }

    @Override
    public void onColorPicking(int color, int x, int y) {
        swatch.setBackgroundColor(color);
    }

    @Override
    public void onPickingFinished() {
    }

    @Override
    public void onColorPicked(int color, int x, int y) {
        swatch.setBackgroundColor(color);
        applyColor(color);
    }

    protected void applyColor(int color) {
        ((OnTextColorChangedListener) getActivity()).onTextColorChanged(color);
    }
}
