/*
 * Tests the picture chooser against a ContentProvider registered under MediaStore's authority,
 * whose rows pair each test photo's path with _ID 1, 2, and so on. In multiple-pick mode the
 * screen asks for as many images as the template takes, loads them off the main thread, and checks
 * the count on OK. It then sends the kept paths to MasterActivity. In single-pick mode it returns
 * the tapped path as its result. The provider records its last cursor and querying thread for the
 * test to inspect.
 */
package com.melneria.photo.poster.maker.multipleimage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.melneria.photo.poster.maker.MasterActivity;
import com.melneria.photo.poster.maker.R;
import com.melneria.photo.poster.maker.TestDevice;
import com.melneria.photo.poster.maker.ThumbnailIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomGalleryActivityTest {

    /** The device's MediaStore: its images, in the order of their _ID. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Paths served in list order; row i gets _ID i + 1.
         */
        static final List<String> images = new ArrayList<>();
        /**
         * The last cursor returned and the thread that asked for it, both read by the test after
         * loading.
         */
        static Cursor cursor;
        static Thread thread;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns come from the caller's projection; adding by column name skips any value
            // whose column was not requested.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < images.size(); i++) {
                cursor.newRow().add(MediaStore.Images.Media.DATA, images.get(i)).add(MediaStore.Images.Media._ID, i + 1);
            }
            DeviceMedia.cursor = cursor;
            thread = Thread.currentThread();
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private GridView grid;

    /**
     * Fills the provider with green photos, sets the template statics, and opens the chooser with
     * the given action. It then waits until the grid has items or the no-media view shows.
     */
    private CustomGalleryActivity open(String action, int thumbCount, int thumbIndex, int images) throws Exception {
        DeviceMedia.images.clear();
        for (int i = 0; i < images; i++) {
            DeviceMedia.images.add(TestDevice.photo("p" + i + ".jpg", Color.GREEN));
        }
        // Registered under MediaStore.AUTHORITY, so the activity's media queries reach
        // DeviceMedia.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        ThumbnailIds.thumbCount = thumbCount;
        ThumbnailIds.thumbIndex = thumbIndex;
        ActivityController<CustomGalleryActivity> controller = Robolectric.buildActivity(CustomGalleryActivity.class, new Intent().setAction(action));
        CustomGalleryActivity activity = controller.setup().get();
        grid = activity.findViewById(R.id.gridGallery);
        View noMedia = activity.findViewById(R.id.imgNoMedia);
        TestDevice.settleUntil(() -> !grid.getAdapter().isEmpty() || noMedia.getVisibility() == View.VISIBLE);
        return activity;
    }

    private void tapImage(int position) {
        // Clicks through the grid's listener with a freshly built item view, passing the position
        // as both position and id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private String okToast(CustomGalleryActivity activity) {
        activity.findViewById(R.id.btnGalleryOk).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void multiplePickNeedsTheTemplatesCount() throws Exception {
        // Template 5_1 takes two photos, so the screen asks for 2 of the 3 images.
        CustomGalleryActivity activity = open("luminous.ACTION_MULTIPLE_PICK", 5, 1, 3);
        assertEquals("please select 2 images !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.imgNoMedia).getVisibility());
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();
        // Images are listed highest _ID first, so row 0 holds the third photo.
        assertEquals(DeviceMedia.images.get(2), adapter.getImage(0).path);
        // the images load on a thread of their own that ends, and close their cursor
        assertTrue(DeviceMedia.cursor.isClosed());
        assertNotSame(Looper.getMainLooper().getThread(), DeviceMedia.thread);
        DeviceMedia.thread.join(6000);
        assertFalse(DeviceMedia.thread.isAlive());
        // Laying out at 300 x 300 creates child views whose thumbnails can then load.
        TestDevice.layOut(grid, 300, 300);
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.imgQueue);
        TestDevice.settleUntil(() -> thumbnail.getDrawable() != null);
        assertEquals(true, thumbnail.getDrawable() != null);

        // OK refuses no selection, then one, then three when two are wanted, each with its own
        // toast.
        assertEquals("please select some image first", okToast(activity));
        tapImage(0);
        assertEquals("please select atleast2 images!", okToast(activity));
        tapImage(1);
        tapImage(2);
        assertEquals("please select2 images only!", okToast(activity));
        // Tapping position 0 again unselects it, leaving positions 1 and 2.
        tapImage(0);
        View item = grid.getAdapter().getView(1, null, grid);
        assertEquals(true, item.findViewById(R.id.imgQueueMultiSelected).isSelected());

        activity.findViewById(R.id.btnGalleryOk).performClick();
        Intent master = shadowOf(activity).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), master.getComponent().getClassName());
        // Under highest-_ID-first order, positions 1 and 2 hold images 1 and 0, and they arrive in
        // that order.
        assertArrayEquals(new String[]{DeviceMedia.images.get(1), DeviceMedia.images.get(0)}, master.getStringArrayExtra("all_path"));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void noImagesShowsNoMedia() throws Exception {
        // With no images, the no-media view must show.
        CustomGalleryActivity activity = open("luminous.ACTION_MULTIPLE_PICK", 1, 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgNoMedia).getVisibility());
    }

    @Test
    public void singlePickReturnsThePath() throws Exception {
        CustomGalleryActivity activity = open("luminous.ACTION_PICK", 1, 0, 2);
        // Single pick hides the bottom bar with the OK button and ends on a tap.
        assertEquals(View.GONE, activity.findViewById(R.id.llBottomContainer).getVisibility());
        tapImage(1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Position 1 of 2 is the lower _ID, the first photo.
        assertEquals(DeviceMedia.images.get(0), shadowOf(activity).getResultIntent().getStringExtra("single_path"));
    }
}
