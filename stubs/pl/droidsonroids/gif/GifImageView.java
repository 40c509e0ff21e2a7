/*
 * Stand-in for pl.droidsonroids.gif.GifImageView (android-gif-drawable). The real view decodes
 * GIFs with a native library built for Android devices, which cannot load on the JVM host that
 * runs this app here. This is a plain ImageView with the constructor that layouts use; it shows
 * the first frame of what it is given, without animation.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
