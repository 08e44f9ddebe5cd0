package com.nordetix.doubleexposure.imagespick;

import android.view.View;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;

/**
 * The strip's done button: hands the chosen photos to the picker, which returns them or opens the editor. When the
 * count is shown ("limit"), every one of the maxSelect slots must be filled first.
 */
public class PickerOpenListener implements View.OnClickListener {
    private final SelectedPhotosFragment fragment;

    public PickerOpenListener(SelectedPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.showCount && fragment.countSelected() < fragment.maxSelect) {
            Toast.makeText(v.getContext(), v.getResources().getString(R.string.picker_select_count,
                    fragment.maxSelect), Toast.LENGTH_SHORT).show();
            return;
        }
        ((LocalImagesPickActivity) fragment.getActivity()).finishWithPaths(fragment.selectedPaths);
    }
}
