/*
 * Replaces the tool's view with a single button that opens LocalImagesPickActivity. When the
 * picker returns OK with an image path, the photo is decoded by BitmapUtils.decodeBitmap with 540
 * and 540 and passed on as the chosen sticker. The fragment starts with no built-in stickers.
 */
package com.nordetix.doubleexposure.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.imagespick.LocalImagesPickActivity;
import com.nordetix.doubleexposure.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Photo stickers: a photo chosen in the picker becomes a sticker.
 */
public class PhotoStickerFragment extends ToolFragment {
    private static final int REQUEST_CODE_PHOTO = 9;

    public static ToolFragment newInstance(int containerId) {
        return withContainer(new PhotoStickerFragment(), containerId);
    }

    @Override
    protected List<Bitmap> createStickers() {
        return new ArrayList<Bitmap>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Button button = new Button(getActivity());
        button.setText(R.string.sticker_tool_add_photo);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), LocalImagesPickActivity.class);
        // The intent's type field carries "single" to the picker.
        intent.setType("single");
        // Started from the fragment, so the result comes back to this fragment's onActivityResult
        // with request code 9.
        startActivityForResult(intent, REQUEST_CODE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            Bitmap bitmap = BitmapUtils.decodeBitmap(data.getStringExtra("imagePath"), 540, 540);
            // A null decode result adds no sticker.
            if (bitmap != null) {
                onStickerChosen(bitmap);
            }
        }
    }
}
