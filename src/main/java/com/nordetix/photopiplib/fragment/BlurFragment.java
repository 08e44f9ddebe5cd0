/*
 * Builds a seek bar in code, starts it at the passed blur value, and forwards each change, plus
 * the final value on release, to the hosting activity.
 */
package com.nordetix.photopiplib.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/** The blur seek bar (0..100, start from the BLUR_PROGRESS argument); reports to its activity. */
public class BlurFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
    public static final String BLUR_PROGRESS = "brightness_progress";

    public interface OnSeekBarProgressChangeListener {
        void onSeekBarProgressChange(int progress);

        void onSeekBarProgressEnd(int progress);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SeekBar seekBar = new SeekBar(getActivity());
        // Sixteen density-independent pixels, which is 32 px at density 2.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        seekBar.setPadding(padding, padding, padding, padding);
        seekBar.setMax(100);
        // With no arguments, or no value under this key, the bar starts at 0.
        seekBar.setProgress(getArguments() != null ? getArguments().getInt(BLUR_PROGRESS) : 0);
        // The listener is set after the starting value, so that value is not reported back.
        seekBar.setOnSeekBarChangeListener(this);
        return seekBar;
    }

    /**
     * Programmatic changes are reported too, since fromUser is ignored; the activity must
     * implement the listener interface, or the cast throws.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((OnSeekBarProgressChangeListener) getActivity()).onSeekBarProgressChange(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        ((OnSeekBarProgressChangeListener) getActivity()).onSeekBarProgressEnd(seekBar.getProgress());
    }
}
