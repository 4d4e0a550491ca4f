package com.melneria.photo.poster.maker;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests do as a user and a device would: photos on the storage, finger taps, waiting for background work. */
public class TestDevice {

    /**
     * Writes a solid-colour JPEG at quality 100, creating the directory if needed. The absolute
     * path it returns is what the activities expect in their extras.
     */
    public static String photo(File dir, String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    public static String photo(String name, int color) throws IOException {
        // A 64×32 image. Callers assert the width of 64.
        return photo(Environment.getExternalStorageDirectory(), name, 64, 32, color);
    }

    /** Lays the view out at the given size in place, as a layout pass would. */
    public static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getLeft() + width, view.getTop() + height);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta state, whose down time equals its event time.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A tap, then a pause past the double-tap timeout, so that the next tap is a tap of its own. */
    public static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
    }

    /** Lets work started on other threads post its results and runs them on the main thread, until done (at most 6 s). */
    public static void settleUntil(BooleanSupplier done) throws InterruptedException {
        // Sixty rounds of 100 ms make the 6 s limit. The real sleep lets worker threads progress,
        // and idle runs what they posted. A wait that times out just returns, and the caller's
        // next assert then fails.
        for (int wait = 0; wait < 60 && !done.getAsBoolean(); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
