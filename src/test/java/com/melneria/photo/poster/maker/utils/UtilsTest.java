/*
 * Exercises three helpers under Robolectric: bitmap scaling in fit and crop modes, blurring, and
 * turning touches on RecyclerView rows into click and long-press callbacks. The picture tests
 * build their input with stripes, so the expected sizes and pixel colours follow from where each
 * colour band sits. The touch test lays out a two-row list, drives it with TestDevice, and idles
 * the main looper past the long-press timeout so that the long press can fire.
 */
package com.melneria.photo.poster.maker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melneria.photo.poster.maker.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /**
     * Each colour becomes a 10x10 block placed left to right, so three colours give a 30x10 bitmap
     * in which band i covers x from 10i to 10i+9.
     */
    private static Bitmap stripes(int... colors) {
        Bitmap bitmap = Bitmap.createBitmap(colors.length * 10, 10, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < colors.length; i++) {
            for (int x = i * 10; x < i * 10 + 10; x++) {
                for (int y = 0; y < 10; y++) {
                    bitmap.setPixel(x, y, colors[i]);
                }
            }
        }
        return bitmap;
    }

    @Test
    public void scalerFitsInsideOrCropsTheCentre() {
        Bitmap picture = stripes(Color.RED, Color.GREEN, Color.BLUE);
        // A 30x10 picture fitted into 60x60 keeps its 3:1 ratio, and the width is the limit, so it
        // scales by 2 to 60x20.
        Bitmap fit = BitmapScaler.scaleBitmap(picture, 60, 60, BitmapScaler.ScaleMode.FIT);
        assertEquals(60, fit.getWidth());
        assertEquals(20, fit.getHeight());
        // A 10x10 crop from the middle of 30x10 spans x from 10 to 19, which is the green band, so
        // its centre pixel is expected to be green.
        Bitmap crop = BitmapScaler.scaleBitmap(picture, 10, 10, BitmapScaler.ScaleMode.CROP);
        assertEquals(10, crop.getWidth());
        assertEquals(10, crop.getHeight());
        assertEquals(Color.GREEN, crop.getPixel(5, 5));
    }

    @Test
    public void blurSmoothsEdgesAndKeepsTheSize() {
        Bitmap picture = stripes(Color.BLACK, Color.WHITE);
        // Pixels at x=2 and x=17 lie farther than radius 2 from the black/white edge at x=10, so
        // they are expected to stay pure; the pixel at the edge should mix the two colours.
        Bitmap blurred = BitmapEffects.blur(RuntimeEnvironment.getApplication(), picture, 2);
        assertEquals(20, blurred.getWidth());
        assertEquals(10, blurred.getHeight());
        assertEquals(Color.BLACK, blurred.getPixel(2, 5));
        assertEquals(Color.WHITE, blurred.getPixel(17, 5));
        int edge = Color.red(blurred.getPixel(10, 5));
        assertTrue(edge > 0 && edge < 255);
    }

    @Test
    public void rowTouchesBecomeClicksAndLongPresses() {
        Context context = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // Each row is 20 pixels high, so in the 100-pixel list row 0 covers y from 0 to
                // 19, row 1 covers 20 to 39, and below y=40 there is no row.
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 20));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Records callbacks in order, so the final assertion checks both which callbacks fired and
        // their sequence.
        List<String> calls = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerItemClickListener(context, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View childView, int position) {
                calls.add("click " + position);
            }

            @Override
            public void onLongItemClick(View childView, int position) {
                calls.add("long " + position);
            }
        }));
        TestDevice.layOut(list, 100, 100);

        // y=30 hits row 1 and gives "click 1"; y=80 falls below both rows and adds nothing.
        TestDevice.tap(list, 50, 30);
        TestDevice.tap(list, 50, 80);
        TestDevice.touch(list, MotionEvent.ACTION_DOWN, 50, 10);
        // Advances the paused main looper past the long-press timeout while the finger is still
        // down on row 0, which fires "long 0"; the following UP adds no click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        TestDevice.touch(list, MotionEvent.ACTION_UP, 50, 10);
        assertEquals(List.of("click 1", "long 0"), calls);
    }
}
