package com.melneria.photo.poster.maker.utils;

import android.content.Context;
import android.graphics.Bitmap;

/** Picture effects computed on the pixels in Java. */
public class BitmapEffects {

    /** Returns a copy of the bitmap blurred with a box blur of the given radius (horizontal, then vertical pass). */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] pass = new int[pixels.length];
        boxBlur(pixels, pass, width, height, 1, width, radius);
        boxBlur(pass, pixels, height, width, width, 1, radius);
        Bitmap blurred = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, width, 0, 0, width, height);
        return blurred;
    }

    /** Averages each line of {@code length} pixels (step apart) over a window of 2 * radius + 1, for {@code lines} lines (lineStep apart). */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[start + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
