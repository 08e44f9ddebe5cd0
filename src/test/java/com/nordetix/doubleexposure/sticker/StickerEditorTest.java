/*
 * Exercises stickers in EditActivity, opened on a 200 by 200 JPEG in one-photo mode. Results from
 * StickersActivity and TextEditActivity are handed back through receiveResult, and the StickerView
 * found in the decor view is checked for the stickers it holds and the one selected. Taps are made
 * by mapping a point of a sticker through its matrix and dispatching down and up events to the
 * StickerView. The tests cover the saved JPEG, the ten-sticker limit, delete confirmation, editing
 * a text sticker, and the text editor's size and tab layout.
 */
package com.nordetix.doubleexposure.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.nordetix.doubleexposure.R;
import com.nordetix.doubleexposure.config.AppConfig;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.doubleexposure.sticker.text.TextEditActivity;
import com.nordetix.sticker.activity.StickersActivity;
import com.nordetix.sticker.widget.StickerImageView;
import com.nordetix.sticker.widget.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * J11 (with J19's chartlet screen as its picker) and J12 in the collage editor, with the sticker
 * rules (max count, delete after confirm) and the text editor's text size and tab bar.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerEditorTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start and resume and makes the activity visible before it is
        // returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditActivity openEditor() throws Exception {
        // A real JPEG is written because the editor is given only its file path.
        File photo = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        EditActivity editor = start(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("mode", "one").putExtra("imagePath", photo.getPath()));
        // Lets work posted during the editor's start run before callers look at its views.
        idle();
        return editor;
    }

    private static StickerView stickerView(View view) {
        // Depth-first over the view tree; returns the first StickerView found, or null when there
        // is none.
        if (view instanceof StickerView) {
            return (StickerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                StickerView found = stickerView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps a laid-out sticker at (x, y) of its size, moved by d px to the side: the delete handle is
     * on its top left corner, the edit handle on the top right.
     */
    private static void tap(StickerView view, StickerImageView sticker, float x, float y, float d) {
        // Idles first so the sticker's size and matrix reflect the latest layout.
        idle();
        // For x and y of 0.5 on the 120 px sticker this gives (60, 60) before mapping.
        float[] p = {x * sticker.getWidth(), y * sticker.getHeight()};
        // getMatrix applies the sticker's translation, scale and rotation to the point.
        sticker.getMatrix().mapPoints(p);
        p[0] += d;
        // x moves by d and y goes up by its size: -30 at (0, 0) lands 30 px left of and 30 px
        // above the top left corner.
        p[1] -= Math.abs(d);
        // Down and up at the same point and time, so the view sees a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    /** The sticker button, the picker (the chartlet screen, J19) and the first "hot" sticker. */
    private static Intent pickChartlet(EditActivity editor) {
        editor.findViewById(2131755223).performClick();
        // The picker must be started for a result; this intent is passed back with the result so
        // the editor can match it.
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(StickersActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = start(StickersActivity.class, pick);
        ViewPager pager = (ViewPager) picker.findViewById(R.id.font_viewpager);
        // Six pages are expected, but only pages already created as pager children are searched.
        assertEquals(6, pager.getAdapter().getCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            // The page whose first item mentions /6/ is the one whose first sticker is picked, by
            // position and id 0.
            if (page.getItemAtPosition(0).toString().contains("/6/")) {
                page.performItemClick(null, 0, 0);
            }
        }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("/android_asset/chartlet/6/1.png", result.getData().getPath());
        // Handing the picker's result to the editor adds the sticker; idling lets the layout it
        // posts run.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, result);
        idle();
        return result;
    }

    @Test
    public void aStickerChosenInThePickerLandsInTheSavedImage() throws Exception {
        EditActivity editor = openEditor();
        StickerView view = stickerView(editor.getWindow().getDecorView());
        pickChartlet(editor);

        // The 120 px chartlet sits unscaled in the middle of the 1080 px canvas, selected, on the
        // container that the save draws.
        StickerImageView sticker = view.getStickerViewImage().get(0);
        assertEquals(120, sticker.getWidth());
        // The centre on x is left plus translation plus half the scaled width; at scale 1 that is
        // left + translationX + 60, which must be 540, the middle of 1080, within 0.5 px.
        assertEquals(540f, sticker.getLeft() + sticker.getTranslationX() + 60 * sticker.getScaleX(), 0.5f);
        assertEquals(sticker, view.getSelectedSticker());
        assertSame(editor.findViewById(R.id.jigsaw_container), view.getParent());

        // The save folder is shared by the tests of one run: start it empty.
        for (File earlier : new File(AppConfig.SAVE_PATH).listFiles((dir, name) -> name.endsWith(".jpg"))) {
            earlier.delete();
        }
        editor.findViewById(R.id.save_menu_item).performClick(); // shown on the bar: one photo, no Add
        // The overlay covers the editor until the JPEG is written.
        View overlay = editor.findViewById(R.id.overlay_layout);
        // Polls up to 200 rounds of 50 ms, about ten seconds, idling each time so the end of the
        // save can hide the overlay.
        for (int i = 0; i < 200 && overlay.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        // Saved without the selection frame, with the sticker kept.
        assertNull(view.getSelectedSticker());
        assertEquals(1, view.getStickerViewImage().size());
        // Earlier JPEGs were deleted, so exactly one file here means a single save.
        assertEquals(1, new File(AppConfig.SAVE_PATH).list((dir, name) -> name.endsWith(".jpg")).length);
    }

    @Test
    public void stickersStopAtTheMaximumAndGoOnlyWhenTheDeleteIsConfirmed() throws Exception {
        EditActivity editor = openEditor();
        StickerView view = stickerView(editor.getWindow().getDecorView());
        Intent chartlet = pickChartlet(editor);
        // Nine more results reusing the picked intent bring the count to ten, the first having
        // come from pickChartlet.
        for (int i = 1; i < 10; i++) {
            shadowOf(editor).receiveResult(new Intent(editor, StickersActivity.class), Activity.RESULT_OK, chartlet);
        }
        // A second tap within half a second (of the wall clock) counts as a double click.
        Thread.sleep(600);
        // At ten stickers the button must start no picker and show a toast naming the limit of 10.
        editor.findViewById(2131755223).performClick();
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10"));

        // Index 9 is the last sticker added.
        StickerImageView sticker = view.getStickerViewImage().get(9);
        // A tap at the centre selects the sticker, so its corner handles respond to the next taps.
        tap(view, sticker, 0.5f, 0.5f, 0);
        tap(view, sticker, 0, 0, -30);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete this sticker?", shadowOf(confirm).getMessage().toString());
        assertEquals("OK", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancelling must keep all ten stickers.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(10, view.getStickerViewImage().size());
        tap(view, sticker, 0, 0, -30);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming removes exactly the tapped sticker, leaving nine.
        idle();
        assertEquals(9, view.getStickerViewImage().size());
        assertFalse(view.getStickerViewImage().contains(sticker));
    }

    private static Intent typeText(Intent intent, String text) {
        // Starts the text editor with the given intent, types the text and presses OK; the
        // returned intent is what the collage editor then receives.
        TextEditActivity textEditor = start(TextEditActivity.class, intent);
        ((EditText) textEditor.findViewById(R.id.et_edit_text)).setText(text);
        textEditor.findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(textEditor).getResultCode());
        return shadowOf(textEditor).getResultIntent();
    }

    @Test
    public void textFromTheTextEditorBecomesAStickerThatCanBeEdited() throws Exception {
        EditActivity editor = openEditor();
        StickerView view = stickerView(editor.getWindow().getDecorView());
        editor.findViewById(2131755222).performClick();
        Intent add = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(add, Activity.RESULT_OK, typeText(add, "Hello"));

        StickerImageView sticker = view.getStickerViewImage().get(0);
        assertEquals("Hello", sticker.getText().text);
        // (1, 0) is the top right corner, and d of 30 moves the tap 30 px right and 30 px up, onto
        // the edit handle.
        tap(view, sticker, 1, 0, 30);
        Intent edit = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(TextEditActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, typeText(edit, "Bye"));

        // Editing changes the text of the same sticker object instead of adding a second sticker.
        assertEquals(1, view.getStickerViewImage().size());
        assertEquals("Bye", sticker.getText().text);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theTextEditorShowsItsTextSizeAndKeepsItsTabsAboveAPanel() throws Exception {
        EditActivity editor = openEditor();
        editor.findViewById(2131755222).performClick();
        TextEditActivity textEditor = start(TextEditActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        // 12sp on a 2x screen.
        assertEquals(24f, ((EditText) textEditor.findViewById(R.id.et_edit_text)).getTextSize(), 0.01f);

        // The colour tab's panel lifts the tab bar above it, and it stays there.
        textEditor.findViewById(R.id.rb_tab_text_color_select).performClick();
        // Lets the panel lay out so its height and top are real values.
        idle();
        View panel = textEditor.findViewById(R.id.fl_function_fragment_container);
        View tabs = textEditor.findViewById(R.id.rg_tab_indicator_container);
        assertTrue(panel.getHeight() > 0);
        // The tab bar's bottom edge must meet the panel's top edge exactly.
        assertEquals(panel.getTop(), tabs.getBottom());
    }
}
