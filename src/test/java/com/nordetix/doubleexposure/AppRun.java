package com.nordetix.doubleexposure;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Starts the app the way Android does and writes a PNG of each screen it shows to target/screens/.
 * With no property it starts the manifest's launcher activity; -Dscreen=CLASS opens that declared
 * screen instead, with -Dextras=key=value,key=value as string extras (as `am start` would); a value
 * with ';' gives a string list, and key:CLASS={json} a Serializable extra of that class. Each
 * screen that the shown one starts is opened in turn, up to -Dscreens=N (default 5).
 * Run: mvn test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=...] [-Dextras=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        // A device with its shared storage mounted, as the app expects.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = firstIntent();
        File dir = new File("target/screens");
        dir.mkdirs();
        int max = Integer.getInteger("screens", 5);
        for (int index = 1; intent != null && index <= max; index++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            Intent next = TestFiles.nextStartedActivity(activity);
            File png = new File(dir, index + "-" + screen.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + index + ": " + screen.getName() + " -> " + png);
            intent = next != null && next.getComponent() != null ? next : null;
        }
    }

    private static Intent firstIntent() throws ClassNotFoundException {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String screen = System.getProperty("screen");
        if (screen == null || screen.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name);
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            return intent.setComponent(new ComponentName(name, info.activityInfo.name));
        }
        intent.setComponent(new ComponentName(name, screen));
        String extras = System.getProperty("extras", "");
        for (String pair : extras.split(",(?=[\\w.$:]+=)")) { // a comma inside a JSON value stays
            int equals = pair.indexOf('=');
            if (equals <= 0) {
                continue;
            }
            String key = pair.substring(0, equals);
            String value = pair.substring(equals + 1);
            int colon = key.indexOf(':');
            if (colon > 0) {
                intent.putExtra(key.substring(0, colon),
                        (Serializable) new Gson().fromJson(value, Class.forName(key.substring(colon + 1))));
            } else if (value.contains(";")) {
                intent.putStringArrayListExtra(key, new ArrayList<>(Arrays.asList(value.split(";"))));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static void save(View view, File png) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
