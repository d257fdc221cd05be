// Stand-in for robinx blur's BlurUtils: scales a bitmap down before it is blurred.
package net.robinx.lib.blur.utils;

import android.graphics.Bitmap;

public class BlurUtils {

    /** A copy of the bitmap with each side divided by factor (at least 1 px). */
    public static Bitmap compressBitmap(Bitmap bitmap, int factor) {
        int f = Math.max(1, factor);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / f),
                Math.max(1, bitmap.getHeight() / f), true);
    }
}
