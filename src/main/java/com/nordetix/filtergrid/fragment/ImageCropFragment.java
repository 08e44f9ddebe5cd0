/*
 * Hosts an image cropper: when attached it reads the source Uri, an optional save path and the
 * ratio list from the host activity, then asks ImageLoader to copy the image to sourcePath at no
 * more than maxSize per side, with results reported through the handler. Once bitmapReady is set,
 * onResume decodes a rotated, sampled preview into the CropImageView. A radio group picks the
 * fixed aspect ratio. On confirm, the crop rectangle is scaled from preview to full size, mapped
 * back to the file's unrotated orientation, decoded as a region, rotated again and written as
 * JPEG. The host activity must be both a BaseActivity and an ImageCropHost.
 */
package com.nordetix.filtergrid.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.edmodo.cropper.CropImageView;
import com.nordetix.image.util.BitmapUtils;
import com.nordetix.image.util.ImageLoader;
import com.nordetix.filtergrid.R;
import com.nordetix.filtergrid.RatioProvider;
import com.nordetix.filtergrid.activity.BaseActivity;
import com.nordetix.filtergrid.util.ToastUtil;
import com.nordetix.filtergrid.model.AspectRatio;
import com.nordetix.filtergrid.config.ActivityPathProvider;
import com.nordetix.filtergrid.storage.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageCropFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * File the loader writes to and that both the preview and the final region decode read from.
     */
    String sourcePath;
    /**
     * Degrees applied to the preview; rotateRect handles only 0, 90, 180, 270 and 360. Not
     * assigned in this class, nor are imageWidth and imageHeight.
     */
    int rotation;
    private ImageLoader imageLoader;
    Handler handler = new CropHandler(this);
    private Uri imageUri;
    CropImageView cropImageView;
    Bitmap previewBitmap;
    /**
     * Starts false and is not set in this class; onResume decodes a preview only once it is true.
     */
    boolean bitmapReady = false;
    /**
     * Full image size in displayed orientation; getCropRectInOriginal divides it by the preview
     * size and rotateRect mirrors coordinates against it.
     */
    int imageWidth;
    int imageHeight;
    private int maxSize;
    private List ratioList;
    AspectRatio selectedRatio;
    private String resultSavePath;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreateView, so loading starts before cropImageView exists.
        loadArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cutter, container, false);
        initViews(v);
        return v;
    }

    private void setButtonListeners(View v) {
        v.findViewById(R.id.button_cancel).setOnClickListener(this);
        v.findViewById(R.id.button_confirm).setOnClickListener(this);
    }

    private void initViews(View v) {
        setupCropView(v);
        setupRatioGroup(v);
        setButtonListeners(v);
    }

    private void setupRatioGroup(View v) {
        RadioGroup group = (RadioGroup) v.findViewById(R.id.radiogroup_ratio);

        // child index doubles as the id, so the checked id indexes ratioList
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setId(i);
        }
        group.setOnCheckedChangeListener(this);
        // The listener is attached first so this initial check reaches onCheckedChanged and sets
        // selectedRatio before any save; ratioList needs at least as many entries as the group has
        // children.
        group.check(0);
    }

    private void setupCropView(View v) {
        cropImageView = (CropImageView) v.findViewById(R.id.crop_image_view);
        cropImageView.setFixedAspectRatio(true);
        cropImageView.setEdgeKeep(true);
    }

    private void loadArguments() {
        ratioList = RatioProvider.getRatios(ActivityPathProvider.getRatioSource(getActivity()));
        Bundle bundle = ((ImageCropHost) getActivity()).getCropBundle();
        resultSavePath = bundle.getString("result_save_path");
        imageUri = bundle.getParcelable("uri");
        // Preview and load limit is the screen width capped at 720, e.g. 1080 gives 720 and 600
        // stays 600.
        maxSize = getScreenSize()[0];
        if (maxSize > 720)
            maxSize = 720;
        imageLoader = new ImageLoader(getActivity(), handler, 1005, 1006);
        sourcePath = StoragePaths.getDefaultOutputPath();
        showLoading();
        imageLoader.load(imageUri, sourcePath, maxSize, maxSize);
    }

    private void showLoading() {
        ((BaseActivity) getActivity()).showProgress();
    }

    final void hideLoading() {
        ((BaseActivity) getActivity()).hideProgress();
    }


    private void showPreview() throws Exception {
        try {
            previewBitmap = BitmapUtils.decodeSampled(sourcePath, maxSize, maxSize, rotation);
            // A null decode becomes an exception so the caller's catch handles it like any other
            // failure.
            if (previewBitmap == null)
                throw new Exception();
            cropImageView.setImageBitmap(previewBitmap);
            System.gc();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bitmapReady) {
            try {
                showPreview();
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the preview reference; onResume decodes it again while bitmapReady is true.
        previewBitmap = null;
        System.gc();
    }


    private int[] getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    private void saveAndFinish() {
        ((BaseActivity) getActivity()).resetState();
        ((BaseActivity) getActivity()).showProgress();
        startSaveThread();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    final String saveCroppedImage() throws IOException {
        // Order matters: the rectangle is first in displayed orientation, then mapped to the
        // stored file's orientation, and decodeCroppedRegion rotates the pixels back.
        Rect rect = getCropRectInOriginal();
        rect = rotateRect(rect, rotation);
        Bitmap croppedBitmap = decodeCroppedRegion(selectedRatio, rect);
        String path = saveBitmap(croppedBitmap, true);
        if (path == null)
            throw new IOException();
        return path;
    }

    private String saveBitmap(Bitmap croppedBitmap, boolean needRecycle) throws IOException {
        String path = getOutputPath();
        if (path != null) {
            File file = new File(path);
            ensureFileExists(file);
            // Opening the stream truncates a file that already existed, since createNewFile leaves
            // existing files alone.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }
            if (needRecycle)
                croppedBitmap.recycle();
        }
        return path;
    }

    private String getOutputPath() {
        return resultSavePath == null ? StoragePaths.getDefaultOutputPath() : resultSavePath;
    }

    private void ensureFileExists(File file) throws IOException {
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        file.createNewFile();
    }

    private Rect rotateRect(Rect rect, int rotation) {
        // Maps a rectangle from displayed coordinates back to the unrotated source. For 90 with
        // imageWidth 400, left 100, right 300, top 50, bottom 150 gives top 100, bottom 300, left
        // 50, right 150. Any other angle leaves the new Rect all zeros.
        if (rotation != 0 && rotation != 360) {
            int left = rect.left;
            int right = rect.right;
            int top = rect.top;
            int bottom = rect.bottom;
            rect = new Rect();
            switch (rotation) {
                case 90:
                    rect.top = imageWidth - right;
                    rect.bottom = imageWidth - left;
                    rect.left = top;
                    rect.right = bottom;
                    break;
                case 180:
                    rect.top = this.imageHeight - bottom;
                    rect.bottom = this.imageHeight - top;
                    rect.left = this.imageWidth - right;
                    rect.right = this.imageWidth - left;
                    break;
                case 270:
                    rect.top = left;
                    rect.bottom = right;
                    rect.left = this.imageHeight - bottom;
                    rect.right = this.imageHeight - top;
                    break;
            }
        }
        return rect;
    }

    private Bitmap decodeCroppedRegion(AspectRatio aspectRatio, Rect rect) throws IOException {
        // Decodes only the crop region from the file instead of the whole image.
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(sourcePath, false);
        int sampleSize = calculateSampleSize(aspectRatio, rect);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap croppedBitmap = decoder.decodeRegion(rect, options);
        decoder.recycle();
        // The file holds unrotated pixels, so the region is turned by the same angle as the
        // preview; the unrotated copy is recycled.
        if (rotation != 0) {
            Bitmap rotateBitmap = rotateBitmap(croppedBitmap);
            croppedBitmap.recycle();
            croppedBitmap = rotateBitmap;
            System.gc();
        }
        return croppedBitmap;
    }

    private Bitmap rotateBitmap(Bitmap croppedBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, croppedBitmap.getWidth() / 2, croppedBitmap.getHeight() / 2);
        return Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(), croppedBitmap.getHeight(), matrix, false);
    }

    private int calculateSampleSize(AspectRatio aspectRatio, Rect rect) {
        int height = rect.height();
        int width = rect.width();
        // The rectangle is in source orientation while the ratio is in displayed orientation, so
        // 90 and 270 swap the sides.
        if (rotation == 90 || rotation == 270) {
            height = rect.width();
            width = rect.height();
        }
        // The sample size is the larger per-axis ceiling of region size over target size, at least
        // 1. E.g. a 3000 by 2000 region with a 1080 by 1080 target gives 3 and 2, so 3.
        int scaleX = (int) Math.ceil((float) width / aspectRatio.getWidthRatio());
        int scaleY = (int) Math.ceil((float) height / aspectRatio.getHeightRatio());
        int result = scaleX > scaleY ? scaleX : scaleY;
        return result < 1 ? 1 : result;
    }

    private Rect getCropRectInOriginal() {
        // Scales preview coordinates to full-size ones; with imageWidth 2000 and a 720 px preview,
        // a crop left of 72 becomes 200. Right and bottom are built from the truncated left and
        // top plus the scaled size.
        float widthScale = (float) imageWidth / previewBitmap.getWidth();
        float heightScale = (float) this.imageHeight / previewBitmap.getHeight();
        RectF actualCropRect = cropImageView.getActualCropRect();
        int left = (int) (actualCropRect.left * widthScale);
        int right = (int) (left + actualCropRect.width() * widthScale);
        int top = (int) (actualCropRect.top * heightScale);
        int bottom = (int) (top + actualCropRect.height() * heightScale);
        return new Rect(left, top, right, bottom);
    }

    final void hideProgress() {
        ((ImageCropHost) getActivity()).onCropFailed();
    }

    private void startSaveThread() {
        // Runs the save off the UI thread; progress was shown just before in saveAndFinish.
        new SaveThread(this).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done)
            saveAndFinish();
        else if (item.getItemId() == android.R.id.home)
            ((ImageCropHost) getActivity()).onCropCancelled();
        // Every item is reported as handled, including ones matched by neither branch.
        return true;
    }

    private void setAspectRatio(int aspectX, int aspectY) {
        cropImageView.setAspectRatio(aspectX, aspectY);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Child ids were set to their indices, so checkedId indexes ratioList directly;
        // selectedRatio later drives calculateSampleSize.
        AspectRatio ratio = (AspectRatio) ratioList.get(checkedId);
        ToastUtil.show(getActivity(), ratio.toString());
        setAspectRatio(ratio.getAspectX(), ratio.getAspectY());
        this.selectedRatio = ratio;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_cancel:
                ((ImageCropHost) getActivity()).onCropCancelled();
                break;
            case R.id.button_confirm:
                saveAndFinish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the preview from the view so the bitmap is not held after destruction.
        cropImageView.setImageBitmap(null);
        previewBitmap = null;
    }
}
