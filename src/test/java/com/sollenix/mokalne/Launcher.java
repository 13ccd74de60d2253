/*
 * main runs the start test through JUnitCore and exits with 0 on success and 1 otherwise. The test
 * builds HomeActivity, draws its decor view into an ARGB_8888 bitmap, and saves that bitmap as
 * target/home.png.
 */
package com.sollenix.mokalne;

import android.graphics.*;
import android.view.View;

import com.sollenix.mokalne.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;

import java.io.*;

/** Starts the app under Robolectric and writes a PNG of its window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    public static void main(String[] args) {
        // Set before the runner starts, because Robolectric reads this property while it sets up
        // its Android classes.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View window = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup() having laid the
        // window out.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));

        // The path is relative to the working directory; it is made absolute only for the printed
        // message.
        File file = new File("target/home.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen: " + file);
    }
}
