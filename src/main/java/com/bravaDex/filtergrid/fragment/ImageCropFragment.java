/*
 * Lets the user crop a photo to one of several aspect ratios and writes the result as a JPEG. On
 * attach it reads the source uri and result path from the host activity, which must implement
 * CropFragmentListener and extend BaseActivity, and starts decoding the image with cropSize as the
 * bound. The preview is loaded from the temp path with the current rotation, and the radio group
 * picks the ratio, which is saved to both settings stores and applied to the cropper. Saving
 * scales the on-screen crop window to full-image coordinates, undoes the rotation, decodes only
 * that region from the temp file, rotates it back and compresses it.
 */
package com.bravaDex.filtergrid.fragment;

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
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.edmodo.cropper.CropImageView;
import com.nordetix.image.util.FileUtils;
import com.nordetix.image.util.ImageDecodeRequest;
import com.nordetix.filtergridlibrary.R;
import com.bravaDex.filtergrid.AspectRatios;
import com.bravaDex.filtergrid.activity.BaseActivity;
import com.bravaDex.filtergrid.settings.PreferenceStore;
import com.bravaDex.filtergrid.settings.SettingsStore;
import com.bravaDex.filtergrid.model.AspectRatio;
import com.bravaDex.filtergrid.prefs.FirstRunPrefs;
import com.bravaDex.filtergrid.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ImageCropFragment extends Fragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Preview bitmap decoded from tempPath; its size is the reference that getCropRect scales crop
     * coordinates from.
     */
    Bitmap bitmap;

    CropImageView cropView;
    /**
     * Degrees; the code checks it against 0, 90, 180, 270 and 360.
     */
    int rotation;
    String tempPath;
    /**
     * getCropRect divides these by the preview bitmap's size to get the scale, and rotateRect
     * reflects coordinates against them.
     */
    int imageWidth, imageHeight;
    private Uri imageUri;
    /**
     * Screen width in pixels capped at 720, used as both bounds when decoding and when sampling
     * the preview.
     */
    private int cropSize;

    private ImageDecodeRequest imageRequest;

    private String resultPath;

    private List<AspectRatio> ratios;

    /**
     * When true, onResume loads the preview.
     */
    boolean bitmapPending = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        initCrop();
    }

    /**
     * Passed to the decode request in initCrop; field initialisers run at construction, so it
     * exists before onAttach.
     */
    Handler handler = new CropHandler(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_handle, container, false);

        setupViews(view);
        return view;
    }

    private void bindClickListeners(View contentView) {
        contentView.findViewById(R.id.ib_close).setOnClickListener(this);
        contentView.findViewById(R.id.ib_confirm).setOnClickListener(this);
    }

    private void setupViews(View contentView) {
        setupCropView(contentView);
        setupRadioGroup(contentView);
        bindClickListeners(contentView);
    }

    private void setupRadioGroup(View contentView) {
        RadioGroup radioGroup = (RadioGroup) contentView.findViewById(R.id.rg_radio);

        // Child ids are their positions, so the checked id indexes the ratio list; each child is
        // labelled with its ratio (the saved one comes first).
        for (int i = 0, count = radioGroup.getChildCount(); i < count; i++) {
            radioGroup.getChildAt(i).setId(i);
            ((RadioButton) radioGroup.getChildAt(i)).setText(ratios.get(i).toString());
        }

        // The listener is set before check(0), so the first ratio is applied, stored in the ratio
        // field and persisted as soon as the view is built. The ratio list needs at least as many
        // entries as the group has children.
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.check(0);
    }

    private void setupCropView(View contentView) {
        cropView = (CropImageView) contentView.findViewById(R.id.civ_image);
        cropView.setFixedAspectRatio(true);
    }

    /**
     * Runs from onAttach, before any view exists, so ratios are ready when setupRadioGroup indexes
     * them. It reads "result_save_path" and "uri" from the listener's bundle.
     */
    private void initCrop() {
        FirstRunPrefs prefs = FirstRunPrefs.getInstance(getActivity());
        ratios = AspectRatios.loadRatios(prefs);

        Bundle arguments = ((CropFragmentListener)getActivity()).getCropArguments();

        resultPath = arguments.getString("result_save_path");
        imageUri = arguments.getParcelable("uri");

        int[] screenSize = getScreenSize();
        cropSize = screenSize[0];
        // A 1080 px wide screen gives 720; a 480 px screen keeps 480.
        if (cropSize > 720) {
            cropSize = 720;
        }

        // The handler receives the decode outcome; 1005 and 1006 are the codes handed to the
        // request.
        imageRequest = new ImageDecodeRequest(getActivity(), handler, 1005, 1006);

        tempPath = FileUtil.createDefaultPath();

        showLoading();
        // The same tempPath is later read by loadPreview for the preview and by cropBitmap for the
        // saved region.
        imageRequest.decode(imageUri, tempPath, cropSize, cropSize);
    }

    private void showLoading() {
        ((BaseActivity)getActivity()).showLoading();
    }

    final void hideLoading() {
        ((BaseActivity)getActivity()).hideLoading();
    }

    /**
     * Decodes the preview sampled against cropSize on both sides with the rotation applied. A null
     * result is turned into an exception so callers such as onResume report failure.
     */
    void loadPreview() throws Exception {
        bitmap = FileUtils.decodeSampledBitmap(tempPath, cropSize, cropSize, rotation);
        if (bitmap == null) {
            throw new Exception();
        }
        cropView.setImageBitmap(bitmap);
        // The cropper fits its window to the image bounds it has when the ratio is set; the checked
        // ratio is set again once the loaded photo is laid out.
        cropView.post(new Runnable() {
            @Override
            public void run() {
                // Reads the ratio field when the runnable runs, not when it is posted, so it picks
                // up the latest checked ratio.
                setCropAspect(ratio.getX(), ratio.getY());
            }
        });
        System.gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bitmapPending) {
            try {
                // Any failure, including a null decode, ends in notifyCropFailed.
                loadPreview();
            } catch (Exception e) {
                e.printStackTrace();
                notifyCropFailed();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bitmap = null;
        System.gc();
    }

    private int[] getScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Locking orientation keeps the activity from being recreated by a rotation while the
     * background save runs.
     */
    private void save() {
        ((BaseActivity)getActivity()).lockCurrentOrientation();
        ((BaseActivity)getActivity()).showLoading();
        startSaveTask();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_image_crop, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters: the window is first scaled to full-image coordinates, then mapped back to the
     * unrotated orientation that the region decoder reads from the temp file.
     */
    final String saveCroppedImage() throws IOException {
        Rect cropRect = getCropRect();
        cropRect = rotateRect(cropRect, rotation);
        Bitmap cropped = cropBitmap(ratio, cropRect);
        String resultPath = writeBitmap(cropped, true);
        // A null path from resolveOutputPath becomes an IOException instead of a null return.
        if (resultPath == null) {
            throw new IOException();
        }
        return resultPath;
    }

    /**
     * The stream is closed in finally even if compress throws. The bitmap is recycled only after a
     * successful write, so callers must not use it afterwards when recycle is true.
     */
    private String writeBitmap(Bitmap bitmap, boolean recycle) throws IOException {
        String resultPath = resolveOutputPath();
        if (resultPath != null) {
            File file = new File(resultPath);
            createFile(file);

            FileOutputStream fos = new FileOutputStream(file);
            try {
                // JPEG at quality 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (recycle) {
                bitmap.recycle();
            }
        }
        return resultPath;
    }

    private String resolveOutputPath() {
        // The path passed in the arguments wins; otherwise a new default path is created on each
        // call.
        return resultPath == null ? FileUtil.createDefaultPath() : resultPath;
    }

    /**
     * Missing parent directories are created. createNewFile leaves an existing file in place, and
     * FileOutputStream then truncates it.
     */
    private void createFile(File file) throws IOException {
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        file.createNewFile();
    }

    // Maps a crop rect on the rotated image back onto the unrotated source image
    private Rect rotateRect(Rect rect, int rotation) {
        // For 90, with imageWidth 400 and rect left 10, top 20, right 110, bottom 220, the result
        // is top 290, bottom 390, left 20, right 220, so width and height swap.
        if (rotation == 0 || rotation == 360) {
            return rect;
        }
        int left = rect.left, right = rect.right, top = rect.top, bottom = rect.bottom;
        rect = new Rect();
        switch (rotation) {
            case 90:
                rect.top = imageWidth - right;
                rect.bottom = imageWidth - left;
                rect.left = top;
                rect.right = bottom;
                break;
            // With imageWidth 400 and imageHeight 300, the same rect gives top 80, bottom 280,
            // left 290, right 390.
            case 180:
                rect.top = imageHeight - bottom;
                rect.bottom = imageHeight - top;
                rect.left = imageWidth - right;
                rect.right = imageWidth - left;
                break;
            case 270:
                rect.top = left;
                rect.bottom = right;
                rect.left = imageHeight - bottom;
                rect.right = imageHeight - top;
                break;
        }
        return rect;
    }

    private Bitmap cropBitmap(AspectRatio ratio, Rect cropRect) throws IOException {
        // Only the crop region is decoded from tempPath, so the whole image is not loaded into
        // memory at full size.
        BitmapRegionDecoder decoder = BitmapRegionDecoder.newInstance(tempPath, false);

        int sampleSize = calcSampleSize(ratio, cropRect);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;

        Bitmap cropped = decoder.decodeRegion(cropRect, options);
        decoder.recycle();

        // Rotation is applied after decoding the region, and the unrotated copy is recycled as
        // soon as the rotated one exists.
        if (rotation != 0) {
            final Bitmap tmp = cropped;
            cropped = rotateBitmap(cropped);
            tmp.recycle();
            System.gc();
        }
        return cropped;
    }

    private Bitmap rotateBitmap(Bitmap origin) {
        Matrix rotateMatrix = new Matrix();
        // Bitmap.createBitmap with a matrix sizes the result to the transformed bounds, so 90 and
        // 270 swap width and height.
        rotateMatrix.postRotate(rotation, origin.getWidth() / 2, origin.getHeight() / 2);
        return Bitmap.createBitmap(origin, 0, 0, origin.getWidth(), origin.getHeight(), rotateMatrix, false);
    }

    /**
     * The region size is compared with the ratio's width and height in output orientation, hence
     * the swap for 90 and 270. For example, a 1600×1200 region at rotation 0 against width 720 and
     * height 540 gives ceil(2.22) = 3 both ways, so the sample size is 3. The larger factor is
     * kept, and a result below 1 is raised to 1.
     */
    private int calcSampleSize(AspectRatio ratio, Rect cropRect) {
        int actualWidth, actualHeight;
        if (rotation == 90 || rotation == 270) {
            actualWidth = cropRect.height();
            actualHeight = cropRect.width();
        } else {
            actualWidth = cropRect.width();
            actualHeight = cropRect.height();
        }
        int widthSampleSize = (int) Math.ceil((float) actualWidth / ratio.getWidth());
        int heightSampleSize = (int) Math.ceil((float) actualHeight / ratio.getHeight());
        int sampleSize = (widthSampleSize > heightSampleSize) ? widthSampleSize : heightSampleSize;
        if (sampleSize < 1) {
            sampleSize = 1;
        }
        return sampleSize;
    }

    // Scales the crop rect from preview bitmap coordinates to the full image size
    private Rect getCropRect() {
        // For example, an image 2000 wide with a 500 wide preview gives widthRate 4, and a window
        // with left 50 and width 200 maps to left 200, right 1000. Right is the truncated offset
        // plus the scaled width.
        float widthRate = (float) imageWidth / bitmap.getWidth();
        float heightRate = (float) imageHeight / bitmap.getHeight();

        RectF rect = cropView.getActualCropRect();

        int offsetX = (int) (rect.left * widthRate);
        int right = (int) (rect.width() * widthRate + offsetX);
        int offsetY = (int) (rect.top * heightRate);
        int bottom = (int) (rect.height() * heightRate + offsetY);

        return new Rect(offsetX, offsetY, right, bottom);
    }

    final void notifyCropFailed() {
        ((CropFragmentListener)getActivity()).onCropFailed();
    }

    private void startSaveTask() {
        new SaveThread(this).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled, including ones matched by neither branch.
        if (item.getItemId() == R.id.action_save) {
            save();
        } else if (item.getItemId() == android.R.id.home) {
            ((CropFragmentListener)getActivity()).cancel();
        }
        return true;
    }

    private void setCropAspect(int width, int height) {
        cropView.setAspectRatio(width, height);
    }

    AspectRatio ratio;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId equals the child position set in setupRadioGroup, so it indexes ratios
        // directly. The same string is written to both SettingsStore and PreferenceStore.
        AspectRatio ratio = ratios.get(checkedId);
        SettingsStore.saveRatio(getActivity(), ratio.toString());
        PreferenceStore.saveRatio(getActivity(), ratio.toString());
        setCropAspect(ratio.getX(), ratio.getY());
        // Stored last; loadPreview's posted runnable and saveCroppedImage read this field.
        this.ratio = ratio;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_confirm) {
            save();
        } else if (id == R.id.ib_close) {
            ((CropFragmentListener)getActivity()).cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the cropper's image so the view no longer references the preview bitmap.
        cropView.setImageBitmap(null);
        bitmap = null;
    }
}
