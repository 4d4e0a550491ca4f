package com.melneria.photo.poster.maker.utils;

import android.graphics.Bitmap;

/** Scales a picture to a target size, keeping its aspect. */
public class BitmapScaler {

    public enum ScaleMode {
        /** The whole picture inside width x height. */
        FIT,
        /** The picture covers width x height; the centred part is kept. */
        CROP
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode mode) {
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        float scale = mode == ScaleMode.FIT ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
        int scaledWidth = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int scaledHeight = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        if (mode == ScaleMode.FIT) {
            return scaled;
        }
        int cropWidth = Math.min(width, scaledWidth);
        int cropHeight = Math.min(height, scaledHeight);
        return Bitmap.createBitmap(scaled, (scaledWidth - cropWidth) / 2, (scaledHeight - cropHeight) / 2, cropWidth, cropHeight);
    }
}
