/*
 * Launches a chosen activity, then repeatedly lets the looper settle and follows whichever
 * activity it started. It stops after ten hops, or earlier when nothing is pending or the pending
 * intent has no component. The last activity's decor view is measured and laid out at 480 by 800,
 * drawn into an ARGB bitmap under native graphics mode and written out as PNG. Its class name and
 * visible texts are then printed.
 */
package com.miterel.fortrts;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start: runs the app from -Dapp.activity (default the launcher screen) against the stand-in server,
 * follows the screens it opens until it settles, then prints the screen shown and writes target/screen.png.
 * mvn -B -q test -Dtest=RunApp [-Dapp.activity=com.miterel.fortrts.ui.LauncherChooseActivity]
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("app.activity", "com.miterel.fortrts.ui.LaunchActivity");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(org.robolectric.RuntimeEnvironment.getApplication(), name);
        Activity activity = follow(intent);
        // The cap of ten hops ends chains of screens that keep starting further screens.
        for (int i = 0; i < 10; i++) {
            settle(3000);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component cannot be followed by class name, so the walk stops
            // there.
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = follow(next);
        }
        View root = activity.getWindow().getDecorView();
        int w = 480, h = 800;
        // Exact specs force a fixed 480 by 800 size, whatever the activity's own layout pass
        // produced.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream os = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect; the assert fails if encoding
            // returns false.
            assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("SCREEN " + activity.getClass().getName());
        System.out.println("TEXTS " + texts(root));
        System.out.println("PNG target/screen.png");
    }
}
