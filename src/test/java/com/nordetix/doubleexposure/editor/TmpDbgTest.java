package com.nordetix.doubleexposure.editor;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import com.nordetix.doubleexposure.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class TmpDbgTest {
    Object get(Object o, String n) throws Exception { Field f = o.getClass().getDeclaredField(n); f.setAccessible(true); return f.get(o); }
    void dump(EditorScreen s) throws Exception {
        System.out.println("DBG panel=" + get(s.activity, "isTemplatePanelOpen")
          + " menu=" + ((SlidingMenu) get(s.activity, "slidingMenu")).isMenuShowing()
          + " popup=" + ((PopupWindow) get(s.activity, "blockPopup")).isShowing()
          + " tl vis=" + s.activity.findViewById(R.id.template_layout).getVisibility()
          + " shown=" + s.activity.findViewById(R.id.template_layout).isShown()
          + " pic0=" + Integer.toHexString(s.photoPixel(0)) + " pic1=" + Integer.toHexString(s.photoPixel(1)));
    }
    @Test public void t() throws Exception {
        EditorScreen s = EditorScreen.openWithPhotos(Color.RED, Color.BLUE);
        dump(s);
        System.out.println("DBG focus=" + s.activity.getCurrentFocus() + " winfocus=" + s.activity.getWindow().getDecorView().findFocus());
        System.out.println("DBG ret=" + s.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        System.out.println("DBG onKeyDown=" + s.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        dump(s);
        s.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        s.idle();
        dump(s);
    }
}
