/*
 * Shows a grid of image paths and reports taps to LocalImagesPickActivity. setImages swaps in a
 * new list and a new unlabeled adapter over it, and onItemClick looks up the tapped path in that
 * same list.
 */
package com.nordetix.doubleexposure.imagespick;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.nordetix.doubleexposure.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one album as a grid; a tap hands the photo to the picker.
 */
public class LocalImagesFragment extends Fragment implements AdapterView.OnItemClickListener {
    private GridView gridView;
    /**
     * The adapter gets this same list, so grid positions index it directly.
     */
    private List<String> images = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_selection_grid, container, false);
        gridView = (GridView) view.findViewById(R.id.local_selection_grid);
        gridView.setOnItemClickListener(this);
        return view;
    }

    /**
     * Needs onCreateView to have run first, since gridView is only set there.
     */
    public void setImages(List<String> images) {
        this.images = images;
        gridView.setAdapter(new LocalImagesAdapter(getActivity(), images, null, R.layout.picker_image_item));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((LocalImagesPickActivity) getActivity()).onImagePicked(images.get(position));
    }
}
