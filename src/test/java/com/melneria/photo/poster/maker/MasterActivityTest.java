/*
 * Drives the poster editor, MasterActivity, under Robolectric. Each test picks a template through
 * the static ThumbnailIds.thumbCount and thumbIndex and passes photo paths in the all_path extra.
 * It then checks fitted photos, drag and pinch, the blurred background, the filter strip, or
 * saving. Photo views are found by the ids 1, 2, ... of their slots. Because the template choice
 * is static state, open sets both fields before the activity is built.
 */
package com.melneria.photo.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MasterActivityTest {

    @Before
    public void mountStorage() {
        // Each test writes photos and posters under the external storage directory, so it is
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Count and index must be set before setup runs the activity's creation. For example, count 5
     * and index 3 open the template that blurs its photo into the background.
     */
    static MasterActivity open(int count, int index, String... paths) {
        ThumbnailIds.thumbCount = count;
        ThumbnailIds.thumbIndex = index;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MasterActivity.class).putExtra("all_path", paths);
        return Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
    }

    /**
     * Reads the bitmap shown in the photo view with the given id; the cast fails if the drawable
     * is not a BitmapDrawable.
     */
    private static Bitmap shown(MasterActivity activity, int slot) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(slot)).getDrawable()).getBitmap();
    }

    @Test
    public void everyTemplateShowsItsPhotosFittedToTheScreenWidth() throws Exception {
        // Every shown photo must take this width, whatever its 64 x 32 source size.
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        for (int count = 1; count <= 5; count++) {
            for (int index = 0; index < 5; index++) {
                // Templates with count 1 to 4 take that many photos. With count 5, indexes 1 and 2
                // take two and the others one, so 5_1 gets 2 paths and 5_3 gets 1.
                int photos = count < 5 ? count : (index == 1 || index == 2 ? 2 : 1);
                String[] paths = new String[photos];
                for (int i = 0; i < photos; i++) {
                    paths[i] = TestDevice.photo("p" + i + ".jpg", Color.RED);
                }
                MasterActivity activity = open(count, index, paths);
                for (int slot = 1; slot <= photos; slot++) {
                    // The message names the template as count_index, so a failure shows which one.
                    assertEquals(count + "_" + index, screenWidth, shown(activity, slot).getWidth());
                }
                assertNotNull(activity.findViewById(R.id.frameView).getBackground());
            }
        }
    }

    @Test
    public void dragAndPinchMoveAndScaleThePhoto() throws Exception {
        MasterActivity activity = open(1, 0, TestDevice.photo("a.jpg", Color.RED));
        ImageView photo = activity.findViewById(1);
        // A one-finger drag from (10,10) to (40,30) must leave a translation of exactly (30,20),
        // so the photo must start untranslated.
        TestDevice.touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        TestDevice.touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        TestDevice.touch(photo, MotionEvent.ACTION_UP, 40, 30);
        float[] values = new float[9];
        photo.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);
        // Touching a photo also selects it by its view id.
        assertEquals(1, activity.selectedImageIndex);

        // Fingers 20 px apart spread to 40 px apart, so the scale must double: 40 / 20 = 2.
        float[][] start = {{10, 10}, {30, 10}};
        float[][] spread = {{0, 10}, {40, 10}};
        // ACTION_DOWN carries only the first pointer, so it takes 1 of the 2 coordinate rows.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_DOWN, 1, start));
        // Pointer index 1 is packed into the action with ACTION_POINTER_INDEX_SHIFT, as the
        // platform encodes ACTION_POINTER_DOWN.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, start));
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 2, spread));
        photo.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
    }

    /**
     * Builds a multi-touch event with pointer ids 0 to pointers - 1; only the first pointers rows
     * of at are read.
     */
    private static MotionEvent twoFingers(int action, int pointers, float[][] at) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i][0];
            coords[i].y = at[i][1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; x and y precision are 1 and the remaining fields
        // are zero.
        return MotionEvent.obtain(now, now, action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pageFiveTemplateBlursTheFirstPhotoAsBackground() throws Exception {
        // Template 5_3 turns its first photo into the poster's background off the main thread.
        MasterActivity activity = open(5, 3, TestDevice.photo("a.jpg", Color.BLUE));
        View poster = activity.findViewById(R.id.mlayout);
        // Polls for up to 6 s, running posted results on the main looper, until the background is
        // a bitmap.
        TestDevice.settleUntil(() -> poster.getBackground() instanceof BitmapDrawable);
        Bitmap background = ((BitmapDrawable) poster.getBackground()).getBitmap();
        // The blurred background must span the screen's height.
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, background.getHeight());
    }

    @Test
    public void filterStripAppliesEachFilterToThePhotoTouchedLast() throws Exception {
        MasterActivity activity = open(2, 0, TestDevice.photo("a.jpg", Color.RED), TestDevice.photo("b.jpg", Color.BLUE));
        Bitmap photo = shown(activity, 2);
        // Selecting photo 2 means the filters must act on it and not on photo 1.
        TestDevice.tap(activity.findViewById(2), 5, 5);
        assertEquals(2, activity.selectedImageIndex);
        RecyclerView strip = activity.findViewById(R.id.effectGallery);
        assertEquals(21, strip.getAdapter().getItemCount());
        ImageView firstThumb = (ImageView) strip.getChildAt(0);
        // Thumbnails fill in off the main thread, so the test waits for the first.
        TestDevice.settleUntil(() -> firstThumb.getDrawable() != null);
        assertNotNull(firstThumb.getDrawable());
        for (int position = 0; position < 21; position++) {
            // Scrolling and laying out again gives each position a view to tap; the tap lands 2 px
            // inside its top-left corner.
            strip.scrollToPosition(position);
            TestDevice.layOut(strip, strip.getWidth(), strip.getHeight());
            View thumb = strip.getLayoutManager().findViewByPosition(position);
            TestDevice.tap(strip, thumb.getLeft() + 2, thumb.getTop() + 2);
            Bitmap filtered = shown(activity, 2);
            // Each filter must yield a new bitmap rather than change the shown one in place.
            assertNotSame(photo, filtered);
            // the GPU stand-in runs no shader: the photo comes back as it was
            assertEquals(photo.getPixel(10, 10), filtered.getPixel(10, 10));
            // The next filter is compared against this result, so every tap must replace the
            // bitmap again.
            photo = filtered;
        }
    }

    @Test
    public void saveWritesTheNumberedPosterAndOpensShare() throws Exception {
        MasterActivity activity = open(1, 2, TestDevice.photo("a.jpg", Color.RED));
        activity.findViewById(R.id.saveBtn).performClick();
        // With no saves stored yet, the first poster is numbered 1.
        File poster = new File(Environment.getExternalStorageDirectory(), "Photo Poster Maker/DCIM/img_greeting1.JPEG");
        assertTrue(poster.length() > 0);
        // The stored count is the number in the file name, so the next save writes img_greeting2.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("count", 0));
        // The written file must be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(poster.getPath()));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen receives the file's absolute path in the ImageUri extra.
        assertEquals(poster.getAbsolutePath(), share.getStringExtra("ImageUri"));
        assertTrue(activity.isFinishing());

        // A fresh activity reads the stored count, so its save writes number 2.
        open(1, 2, TestDevice.photo("a.jpg", Color.RED)).findViewById(R.id.saveBtn).performClick();
        assertTrue(new File(poster.getParentFile(), "img_greeting2.JPEG").exists());
        assertNotEquals(0, poster.getParentFile().list().length);
    }

    /**
     * Putting a directory where the save must write a file makes that write fail. This is done
     * once for the temp file and once for the poster.
     */
    @Test
    public void aSaveThatCannotWriteOpensNoShareScreen() throws Exception {
        File poster = new File(Environment.getExternalStorageDirectory(), "Photo Poster Maker/DCIM/img_greeting1.JPEG");
        File temp = new File(poster.getParentFile().getParentFile(), "temp/img_temp.jpg");
        for (File blocked : new File[]{temp, poster}) {
            MasterActivity activity = open(1, 2, TestDevice.photo("a.jpg", Color.RED));
            // Made after open, so the blocking directory is in place when the save starts; the
            // delete below clears it for the next round.
            blocked.mkdirs();
            activity.findViewById(R.id.saveBtn).performClick();
            // Either failure must show the same toast and start no share screen.
            assertEquals("Could not save the poster", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());
            blocked.delete();
        }
    }
}
