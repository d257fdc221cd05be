// Stand-in for robinx blur's StackBlur: blurs a bitmap with three passes of a box blur in Java
// (close to a gaussian blur), in place of the library's RenderScript path.
package net.robinx.lib.blur;

import android.content.Context;
import android.graphics.Bitmap;

public class StackBlur {

    /**
     * Blurs with the given radius in pixels. With canReuseInBitmap and a mutable bitmap the
     * result is written into it; otherwise a blurred copy is returned.
     */
    public static Bitmap blurRenderScript(Context context, Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap out = canReuseInBitmap && bitmap.isMutable()
                ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth();
        int h = out.getHeight();
        if (radius < 1) {
            return out;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, temp, w, h, radius, true);
            boxBlur(temp, pixels, w, h, radius, false);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** One box-blur pass along rows (horizontal) or columns, from src into dst. */
    private static void boxBlur(int[] src, int[] dst, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long a = 0, rr = 0, g = 0, b = 0;
            for (int k = -r; k <= r; k++) {
                int p = src[start + clamp(k, length) * step];
                a += p >>> 24;
                rr += (p >> 16) & 0xFF;
                g += (p >> 8) & 0xFF;
                b += p & 0xFF;
            }
            for (int i = 0; i < length; i++) {
                dst[start + i * step] = (int) ((a / window) << 24 | (rr / window) << 16 | (g / window) << 8 | (b / window));
                int in = src[start + clamp(i + r + 1, length) * step];
                int outP = src[start + clamp(i - r, length) * step];
                a += (in >>> 24) - (outP >>> 24);
                rr += ((in >> 16) & 0xFF) - ((outP >> 16) & 0xFF);
                g += ((in >> 8) & 0xFF) - ((outP >> 8) & 0xFF);
                b += (in & 0xFF) - (outP & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
