package com.nordetix.doubleexposure.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.nordetix.doubleexposure.R;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** J11 and J12 in the collage editor, with the sticker rules (max count, delete after confirm). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerEditorTest {

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.get().setTheme(android.R.style.Theme_Material_Light_DarkActionBar);
        return controller.setup().get();
    }

    private static EditActivity openEditor() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF0000FF);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return start(EditActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditActivity.class)
                .putExtra("mode", "one").putExtra("imagePath", photo.getPath()));
    }

    private static StickerView stickerView(View view) {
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

    /** Taps corner 0 (top left: delete) or 1 (top right: edit) of a laid-out sticker. */
    private static void tapCorner(StickerView view, StickerImageView sticker, int corner) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float[] p = {corner * sticker.getWidth(), 0};
        sticker.getMatrix().mapPoints(p);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }

    private static void addChartlet(EditActivity editor) {
        editor.findViewById(2131755223).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(StickersActivity.class.getName(), pick.getComponent().getClassName());
        Activity picker = start(StickersActivity.class, pick);
        ViewGroup pager = (ViewGroup) picker.findViewById(R.id.font_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            GridView page = (GridView) pager.getChildAt(i);
            if (page.getItemAtPosition(0).toString().contains("/6/")) {
                page.performItemClick(null, 0, 0);
            }
        }
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aChosenStickerLandsOnTheCanvasUpToTheMaximumAndGoesAfterConfirm() throws Exception {
        EditActivity editor = openEditor();
        StickerView view = stickerView(editor.getWindow().getDecorView());
        addChartlet(editor);

        assertEquals(1, view.getStickerViewImage().size());
        view.select(null);
        Bitmap canvas = Bitmap.createBitmap(view.getCanvasWidth(), view.getCanvasHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(canvas));
        assertEquals(0xFFFFB300, canvas.getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2));

        for (int i = 1; i < 10; i++) {
            addChartlet(editor);
        }
        editor.findViewById(2131755223).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("10"));

        StickerImageView sticker = view.getStickerViewImage().get(9);
        view.select(sticker);
        tapCorner(view, sticker, 0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(9, view.getStickerViewImage().size());
        assertTrue(!view.getStickerViewImage().contains(sticker));
    }

    private static Intent typeText(Intent intent, String text) {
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
        tapCorner(view, sticker, 1);
        Intent edit = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(TextEditActivity.class.getName(), edit.getComponent().getClassName());
        shadowOf(editor).receiveResult(edit, Activity.RESULT_OK, typeText(edit, "Bye"));

        assertEquals(1, view.getStickerViewImage().size());
        assertEquals("Bye", sticker.getText().text);
    }
}
