package com.melneria.photo.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

    static String photo(String name, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static MasterActivity open(int count, int index, String... paths) {
        ThumbnailIds.thumbCount = count;
        ThumbnailIds.thumbIndex = index;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).putExtra("all_path", paths);
        return Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
    }

    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void filterTapAppliesToTouchedPhoto() throws IOException {
        System.out.println("GRAPHICS " + System.getProperty("robolectric.graphicsMode"));
        MasterActivity activity = open(2, 0, photo("a.jpg", 64, 32, Color.RED), photo("b.jpg", 64, 32, Color.BLUE));
        ImageView second = activity.findViewById(2);
        Bitmap before = ((BitmapDrawable) second.getDrawable()).getBitmap();
        System.out.println("W " + before.getWidth() + " px " + Integer.toHexString(before.getPixel(1, 1)));
        tap(second, 5, 5);
        assertEquals(2, activity.selectedImageIndex);
        RecyclerView strip = activity.findViewById(R.id.effectGallery);
        for (int position = 0; position < 21; position++) {
            strip.scrollToPosition(position);
            strip.measure(View.MeasureSpec.makeMeasureSpec(strip.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(strip.getHeight(), View.MeasureSpec.EXACTLY));
            strip.layout(strip.getLeft(), strip.getTop(), strip.getRight(), strip.getBottom());
            View thumb = strip.getLayoutManager().findViewByPosition(position);
            assertNotNull("" + position, thumb);
            tap(strip, thumb.getLeft() + 2, thumb.getTop() + 2);
            Bitmap after = ((BitmapDrawable) second.getDrawable()).getBitmap();
            assertTrue(after != before);
            System.out.println("after " + position + " " + after.getWidth() + " " + Integer.toHexString(after.getPixel(1, 1)));
        }
    }
}
