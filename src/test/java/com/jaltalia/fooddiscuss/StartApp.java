/*
 * Starts the app under Robolectric to look at it, not to check it. The launcher activity is read
 * from the manifest and brought up, and the first responses get time to arrive. Then the texts of
 * the activity, and of any dialog still open, are printed and the window is drawn into a PNG. The
 * server, settle and texts come from AppTestSupport. Native graphics mode is what makes draw()
 * paint real pixels.
 */
package com.jaltalia.fooddiscuss;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command (not part of the test suite): starts the stand-in server, launches the launcher
 * activity named by the manifest in Robolectric, lets the first requests finish, prints the texts on screen (and of a dialog over it) and
 * saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest declares no launcher activity, and then the next line
        // throws.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the views are laid out
        // before they are drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The wait in milliseconds comes from the start.millis system property, and is 4000 when
        // that is unset or not a number; -Dstart.millis=8000 waits 8 seconds.
        settle(Long.getLong("start.millis", 4000));

        System.out.println("== " + launcher.getSimpleName() + " shows:");
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already have been dismissed, so only one that is still showing is
        // printed.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== and over it a dialog:");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        View root = activity.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at 2x density, 720 by 1280 pixels; a decor
        // view that was never laid out would have zero size and make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist or
        // FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
