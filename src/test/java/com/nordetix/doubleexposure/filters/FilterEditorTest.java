/*
 * Opens the library's editor on one photo with a square 1080 result size, picks the three-block
 * layout from the layout row, and puts a block filter on the selected middle block. The filtered
 * block is checked against the same built-in filter run on a one-pixel bitmap of the photo's
 * colour. The original bitmap is checked against the colour itself. The share menu then saves a
 * JPEG of the result size, and its share button sends that newest file.
 */
package com.nordetix.doubleexposure.filters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.nordetix.doubleexposure.TestFiles;
import com.bravaDex.filtergrid.activity.EditActivity;
import com.bravaDex.filtergrid.model.AspectRatio;
import com.bravaDex.jigsaw.model.JigsawBlock;
import com.bravaDex.jigsaw.widget.JigsawBlockListener;
import com.bravaDex.jigsaw.widget.JigsawView2;
import com.nordetix.filter.builtin.BuiltinFilter;
import com.nordetix.filtergridlibrary.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** J21: a layout from the row, a filter on the selected block; the share menu saves a JPEG and shares it. */
@RunWith(RobolectricTestRunner.class)
public class FilterEditorTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    private static final int PHOTO = 0x3366CC;

    /** The newest JPEG the share menu wrote. */
    private static File newest() {
        // Files are sorted by name and the last one is taken as the newest, so save names must
        // sort in the order they are written. listFiles gives null if the folder does not exist,
        // and the sort then throws.
        File[] files = new File(Environment.getExternalStorageDirectory(), "FilterGrid/FilterGrid").listFiles();
        Arrays.sort(files);
        return files[files.length - 1];
    }

    private static BitmapFactory.Options save(EditActivity editor) throws Exception {
        editor.findViewById(R.id.ib_confirm).performClick(); // opens the share menu
        editor.getSlidingMenu().findViewById(R.id.share_content_more).performClick(); // save to gallery
        TestFiles.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.image_added_to_gallery), ShadowToast.getTextOfLatestToast());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(newest().getPath(), options);
        return options;
    }

    @Test
    public void layoutAndBlockFilterThenSaveAndShare() throws Exception {
        File photo = TestFiles.jpeg(folder.getRoot(), "photo.jpg", PHOTO);
        Intent intent = new Intent().putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo))
                .putExtra("param_key_result_size", new AspectRatio(1, 1, 1080, 1080));
        final EditActivity editor = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        final ViewGroup layout = (ViewGroup) editor.findViewById(R.id.jl);
        // The layout and filter rows are built after setup returns, so both are awaited before any
        // click.
        TestFiles.waitFor(() -> layout.getChildCount() > 0 && editor.findViewById(R.id.ll_filters) != null);
        // The layout "Trio" (a tone, the original, a tone) opens with its middle block selected.
        ((ViewGroup) editor.findViewById(R.id.ll_filters)).getChildAt(2).performClick();
        TestFiles.waitFor(() -> layout.getChildCount() > 0 && ((JigsawView2) layout.getChildAt(0)).getJigsawBlockCount() == 3);
        final JigsawBlock[] selected = new JigsawBlock[1];
        JigsawView2 view = (JigsawView2) layout.getChildAt(0);
        // This listener takes the editor's place on the view. Passing each selection on to
        // onBlockSelected keeps the editor's own handling while the array records the block.
        view.setOnJigsawBlockSelectedListener(new JigsawBlockListener() { // sees what the view tells the editor
            public void onBlockMoved(JigsawBlock block, float x, float y) {
            }

            public void onBlockSelected(JigsawBlock block, boolean showMenu) {
                selected[0] = block;
                editor.onBlockSelected(block, showMenu);
            }
        });
        view.selectBlock(1, true);
        // The block is read right after selectBlock, so the listener must be called within that
        // call.
        Bitmap original = selected[0].getBitmap();
        ((ViewGroup) editor.findViewById(R.id.ll_block_filters)).getChildAt(4).performClick(); // F2001
        // The filter gives the block a new bitmap object, and the wait compares references.
        TestFiles.waitFor(() -> selected[0].getBitmap() != original);

        Bitmap plain = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // PHOTO has no alpha byte, so it is made opaque to match a decoded JPEG pixel.
        plain.eraseColor(0xFF000000 | PHOTO);
        int filtered = new BuiltinFilter(2001).apply(editor, plain, false).getPixel(0, 0);
        Bitmap block = selected[0].getBitmap();
        FilterFiles.assertColor(filtered, block.getPixel(block.getWidth() / 2, block.getHeight() / 2));
        // The original bitmap still holds the photo's colour, within the eight per channel that
        // assertColor allows, so the filter did not write into it.
        FilterFiles.assertColor(PHOTO, original.getPixel(original.getWidth() / 2, original.getHeight() / 2));
        TestFiles.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress is hidden when done

        BitmapFactory.Options saved = save(editor);
        assertEquals(1080, saved.outWidth);
        assertEquals(1080, saved.outHeight);
        editor.getSlidingMenu().findViewById(R.id.share_vportrait).performClick(); // share the saved file
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(newest()), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
