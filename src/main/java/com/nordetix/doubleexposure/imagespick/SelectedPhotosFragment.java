/*
 * Keeps the strip of chosen photos: a list of paths and a parallel list of thumbnail views, drawn
 * into a horizontal container with a counter. In single mode both lists grow by appending and
 * shrink by removing. In multi mode init creates maxSelect view slots, and an empty slot is an
 * empty path string paired with a null view. New photos fill the slot the host activity targets,
 * or else the first empty one. Each add or replace decodes a downsampled, EXIF-rotated bitmap,
 * builds a view wired to click and remove listeners, rebuilds the container from the view list and
 * refreshes the count; the host must be a LocalImagesPickActivity, which supplies the target slot
 * and pick type.
 */
package com.nordetix.doubleexposure.imagespick;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.utils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectedPhotosFragment extends Fragment {
    HorizontalScrollView scrollView;
    private TextView countText;
    private ImageView previewImage;
    private LinearLayout pickButtonLayout;
    int maxSelect;
    boolean showCount;
    /**
     * Paths by slot; an empty string marks a freed slot in multi mode. Indexes must stay aligned
     * with photoViews, since removePhoto finds a path's index through its view.
     */
    ArrayList<String> selectedPaths = new ArrayList<String>();
    LinearLayout photoContainer;
    private final String tag = "SelectedPhotosFragment";
    /**
     * Thumbnail views in the same order as selectedPaths; null entries are empty slots and are
     * skipped when the container is rebuilt.
     */
    private List<View> photoViews = new ArrayList<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.selected_photos_frame, container, false);
        photoContainer = (LinearLayout) view.findViewById(R.id.photo_container);
        countText = (TextView) view.findViewById(R.id.photo_count);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.photo_scroll_panel);
        previewImage = (ImageView) view.findViewById(R.id.preview_image);
        pickButtonLayout = (LinearLayout) view.findViewById(R.id.add_photo_layout);
        pickButtonLayout.setOnClickListener(new PickerOpenListener(this));
        return view;
    }

    /**
     * Must run before photos are added: in multi mode it fills photoViews with maxSelect nulls so
     * addPhoto and replacePhoto can set by index. selectedPaths is left as it is.
     */
    public void init(int maxSelect, boolean isSingle, boolean showCount) {
        this.maxSelect = maxSelect;
        this.showCount = showCount;
        updateCount(countSelected());
        photoViews.clear();
        if (!isSingle) {
            for (int i = 0; i < maxSelect; i++) {
                photoViews.add(null);
            }
        }
    }

    // Slot chosen in the picker, else the first empty slot, else -1.
    private int findEmptyIndex() {
        // The cast requires the hosting activity to be LocalImagesPickActivity; a target of -1
        // means the picker named no slot.
        int index = ((LocalImagesPickActivity) getActivity()).getTargetBlock();
        if (index == -1) {
            for (int i = 0; i < selectedPaths.size(); i++) {
                if ("".equals(selectedPaths.get(i))) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Counts only real paths, skipping null and empty-string slots, so a multi list [a, "", c]
     * counts 2.
     */
    final int countSelected() {
        int count = 0;
        for (String path : selectedPaths) {
            if (path != null && !"".equals(path)) {
                count++;
            }
        }
        return count;
    }

    /**
     * True only when no slot is targeted, the list holds at least maxSelect entries and none is
     * empty. With maxSelect 2, [a, ""] gives false because slot 1 is free, while [a, b] gives
     * true.
     */
    public boolean isSelectionComplete() {
        if (findEmptyIndex() == -1 && selectedPaths.size() >= maxSelect) {
            return !selectedPaths.contains("");
        }
        return false;
    }

    public void addPhoto(String photoPath, boolean isSingle) {
        if (isSelectionComplete()) {
            Toast.makeText(getActivity().getApplicationContext(),
                    getResources().getString(R.string.selected_photo_limit, maxSelect), Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(photoPath));
            // Decodes through the open descriptor at a sample size chosen for about 300 by 300
            // pixels, and falls back to decoding by path if that returns null.
            bitmap = new WeakReference<Bitmap>(BitmapFactory.decodeFileDescriptor(fis.getFD(), null,
                    BitmapUtils.getSampledOptions(photoPath, 300, 300))).get();
            if (bitmap == null) {
                bitmap = new WeakReference<Bitmap>(BitmapFactory.decodeFile(photoPath, BitmapUtils.getSampledOptions(photoPath, 300, 300))).get();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            Toast.makeText(getActivity().getApplicationContext(), R.string.msg_open_image_failed, Toast.LENGTH_SHORT)
                    .show();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (bitmap == null) {
            if (!isSingle) {
                Toast.makeText(getActivity().getApplicationContext(), R.string.msg_open_image_failed, Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }
        // A non-zero EXIF rotation is applied by copying the thumbnail through a rotated, filtered
        // matrix.
        int degrees = getExifRotation(photoPath);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = new WeakReference<Bitmap>(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true)).get();
        }
        View photoView = createPhotoView(photoPath, new WeakReference<Bitmap>(bitmap).get());
        if (isSingle) {
            photoViews.add(photoView);
        } else {
            // In multi mode the view goes into the targeted or first empty slot. findEmptyIndex is
            // called again below for the path, and the target block is reset only after that
            // second call, so both land in the same slot.
            photoViews.set(findEmptyIndex(), photoView);
        }

        refreshPhotoViews();
        if (!isSingle) {
            selectedPaths.set(findEmptyIndex(), photoPath);
            if (((LocalImagesPickActivity) getActivity()).getTargetBlock() != -1) {
                ((LocalImagesPickActivity) getActivity()).resetTargetBlock();
            }
        } else {
            selectedPaths.add(photoPath);
        }
        photoView.postDelayed(new ScrollToEndRunnable(this), 100);
        // Counted after the path is stored, so the new photo is included.
        updateCount(countSelected());
    }

    private void refreshPhotoViews() {
        // Rebuilding from scratch keeps the container order matching photoViews; null slots are
        // left out, so a view's position in the container can differ from its slot index.
        photoContainer.removeAllViews();
        Iterator<View> it = photoViews.iterator();
        View target;
        while (it.hasNext()) {
            target = it.next();
            if (target != null) {
                photoContainer.addView(target);
            }
        }
    }

    /**
     * Maps the EXIF orientation tag to 90, 180 or 270 degrees for the rotate values, and to 0 for
     * every other value, including mirrored ones, and when the file cannot be read.
     */
    private int getExifRotation(String photoPath) {
        int degrees = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(photoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        }
        return degrees;
    }

    /**
     * Puts a thumbnail into slot viewIndex. With isRestore true it only rebuilds the view for a
     * path already in selectedPaths and stays silent on decode failure. Otherwise it also writes
     * the path into the targeted or first empty slot and clears the target, like addPhoto.
     */
    public void replacePhoto(final String photoPath, boolean isRestore, int viewIndex) {

        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, BitmapUtils.getSampledOptions(photoPath, 300, 300));
        if (bitmap == null) {
            if (!isRestore) {
                Toast.makeText(getActivity().getApplicationContext(), R.string.msg_open_image_failed, Toast.LENGTH_SHORT)
                        .show();
            }
            return;
        }
        int degrees = getExifRotation(photoPath);
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        }
        View photoView = createPhotoView(photoPath, new WeakReference<Bitmap>(bitmap).get());
        photoViews.set(viewIndex, photoView);
        refreshPhotoViews();
        Log.e(tag + selectedPaths.size(), "....targetindex" + findEmptyIndex());
        if (!isRestore) {
            selectedPaths.set(findEmptyIndex(), photoPath);
            if (((LocalImagesPickActivity) getActivity()).getTargetBlock() != -1) {
                ((LocalImagesPickActivity) getActivity()).resetTargetBlock();
            }
        }
        photoView.postDelayed(new ScrollToEndDelayedRunnable(this), 100);
        updateCount(countSelected());
    }

    /**
     * Each listener gets the path, and the remove listener also gets the view, so removal can find
     * the slot by view.
     */
    private View createPhotoView(final String photoPath, Bitmap bitmap) {
        View photoView = getActivity().getLayoutInflater().inflate(R.layout.photo_view, null);
        ImageView imageView = (ImageView) photoView.findViewById(R.id.image);
        imageView.setImageBitmap(bitmap);
        photoView.setOnClickListener(new PhotoClickListener(this, photoPath));
        ImageButton removeButton = (ImageButton) photoView.findViewById(R.id.delete_button);
        removeButton.setOnClickListener(new PhotoRemoveListener(this, photoPath, photoView));
        return photoView;
    }

    /**
     * Shows count over maximum, such as 2/4, when showCount is set, else the bare count.
     */
    private void updateCount(int photoCount) {
        if (showCount) {
            countText.setText(photoCount + "/" + maxSelect);
        } else {
            countText.setText(photoCount + "");
        }
    }

    /**
     * The slot index comes from the view's position in photoViews. In multi pick mode the slot is
     * blanked and later photos keep their places; otherwise both entries are removed and later
     * ones shift down. selectedPaths is changed first because indexOf must run on photoViews
     * before it changes.
     */
    void removePhoto(String photoPath, View photoView) {
        Log.e(tag, selectedPaths.size() + "......" + photoViews.size());
        if (((LocalImagesPickActivity) getActivity()).getPickType().equals("multi")) {
            selectedPaths.set(photoViews.indexOf(photoView), "");
            photoViews.set(photoViews.indexOf(photoView), null);
        } else {
            selectedPaths.remove(photoViews.indexOf(photoView));
            photoViews.remove(photoViews.indexOf(photoView));
        }
        refreshPhotoViews();
        updateCount(countSelected());
    }

    /**
     * Adopts the given list object itself, so later edits here also appear in the caller's list,
     * then rebuilds each thumbnail in restore mode. photoViews must already have a slot for every
     * index, as init provides in multi mode. A null list changes nothing.
     */
    public void setPhotos(ArrayList<String> photos) {
        if (photos != null) {
            Log.e("....selectedfragment", "...." + photos.size());
            selectedPaths = photos;
        } else {
            return;
        }
        for (int i = 0; i < photos.size(); i++) {
            replacePhoto(selectedPaths.get(i), true, i);
        }
    }

    public ArrayList<String> getSelectedPhotos() {
        // Returns the live list, including empty-string slots in multi mode.
        return selectedPaths;
    }
}
