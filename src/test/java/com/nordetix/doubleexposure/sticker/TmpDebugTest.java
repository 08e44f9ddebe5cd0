package com.nordetix.doubleexposure.sticker;

import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.nordetix.doubleexposure.bean.FontBean;
import com.nordetix.doubleexposure.db.DatabaseHelper;
import com.nordetix.doubleexposure.edit.EditActivity;
import com.nordetix.doubleexposure.sticker.text.FontSelectFragment;
import com.nordetix.doubleexposure.sticker.text.TextStickerHelper;
import com.nordetix.sticker.widget.StickerImageView;
import com.nordetix.sticker.widget.StickerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpDebugTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static StickerView sv(View v) {
        if (v instanceof StickerView) return (StickerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { StickerView f = sv(((ViewGroup) v).getChildAt(i)); if (f != null) return f; }
        return null;
    }
    static EditActivity editor(Intent extra) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out); }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class).putExtra("mode", "one").putExtra("imagePath", photo.getPath());
        if (extra != null) i.putExtras(extra);
        EditActivity e = Robolectric.buildActivity(EditActivity.class, i).setup().get();
        idle();
        return e;
    }
    @Test
    public void tools() throws Exception {
        EditActivity e = editor(null);
        StickerView view = sv(e.getWindow().getDecorView());
        View bar = e.findViewById(2131755572);
        System.out.println("DBG bar shown=" + bar.isShown() + " h=" + bar.getHeight());
        for (int id : new int[]{2131755248, 2131755250}) {
            e.findViewById(id).performClick();
            idle();
            ViewGroup container = (ViewGroup) e.findViewById(2131755214);
            System.out.println("DBG container children=" + container.getChildCount() + " shown=" + container.isShown());
            ViewGroup strip = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
            strip.getChildAt(1).performClick();
            idle();
            System.out.println("DBG stickers=" + view.getStickerViewImage().size() + " selected=" + view.getSelectedSticker());
        }
        e.findViewById(2131755249).performClick();
        idle();
        ViewGroup container = (ViewGroup) e.findViewById(2131755214);
        container.getChildAt(0).performClick();
        Intent pick = shadowOf(e).getNextStartedActivityForResult().intent;
        System.out.println("DBG photo pick " + pick);
        e.findViewById(2131755573).performClick();
        idle();
        System.out.println("DBG after confirm selected=" + view.getSelectedSticker() + " container children=" + container.getChildCount() + " checked=" + ((android.widget.RadioGroup) e.findViewById(2131755574)).getCheckedRadioButtonId());
    }
    @Test
    public void oldText() throws Exception {
        EditActivity e = editor(null);
        StickerView view = sv(e.getWindow().getDecorView());
        Intent in = new Intent(e, TextStickerActivity.class).putExtra("text", "Old").putExtra("gravity", 17);
        TextStickerActivity t = Robolectric.buildActivity(TextStickerActivity.class, in).setup().get();
        shadowOf(t).clickMenuItem(0);
        System.out.println("DBG old result " + shadowOf(t).getResultCode() + " " + shadowOf(t).getResultIntent().getExtras());
        e.startActivityForResult(in, 5);
        shadowOf(e).receiveResult(in, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        idle();
        for (StickerImageView s : view.getStickerViewImage()) System.out.println("DBG sticker text=" + s.getText().text + " g=" + s.getText().gravity);
    }
    @Test
    public void textFont() throws Exception {
        File file = File.createTempFile("Serif", ".ttf");
        FontBean font = new FontBean();
        font.setId(7); font.setName("Serif.ttf"); font.setDisplayName("Serif"); font.setTextFont(true); font.setDownload(true); font.setFilePath(file.getPath());
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).addFont(font);
        com.nordetix.doubleexposure.sticker.text.FontActivity a = Robolectric.buildActivity(com.nordetix.doubleexposure.sticker.text.FontActivity.class).setup().get();
        FontSelectFragment list = null;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) { System.out.println("DBG frag " + f); if (f.getClass() == FontSelectFragment.class) list = (FontSelectFragment) f; }
        ListView lv = (ListView) ((ViewGroup) list.getView()).getChildAt(0);
        System.out.println("DBG count " + lv.getCount());
        lv.performItemClick(null, 1, 1);
        ((ViewGroup) ((ViewGroup) list.getView()).getChildAt(1)).getChildAt(1).performClick();
        a.onBackPressed();
        System.out.println("DBG finishing=" + a.isFinishing() + " result=" + shadowOf(a).getResultCode() + " font=" + TextStickerHelper.loadLastStickerInfo(a).fontPath);
    }
    @Test
    public void plugin() throws Exception {
        EditActivity e = editor(new Intent().putExtra("extra_sticker_plugin_package_name", "com.example.none").putExtra("extra_sticker_plugin_template_index", 0));
        System.out.println("DBG plugin sticker button vis=" + e.findViewById(2131755223).getVisibility() + " tab=" + e.findViewById(2131755224).getVisibility());
    }
}
