/*
 * Builds MainActivity through its full start-up and lets two seconds of main-looper time pass. It
 * then prints the title and each visible non-empty text in depth-first order, draws the decor view
 * into an ARGB bitmap and writes it as PNG; native graphics mode lets the draw produce real
 * pixels.
 */
package com.lannera.a30daybuttlegchallenge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): builds MainActivity as the launcher does, prints what its screen shows and
 * saves a picture of it to target/start.png. Run only by `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Delayed posts from start-up, up to two seconds ahead, run before the screen is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        View decor = activity.getWindow().getDecorView();
        System.out.println("Title: " + activity.getTitle());
        print(decor);
        // The bitmap takes the decor view's laid-out size; createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    /**
     * A view that is not VISIBLE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
