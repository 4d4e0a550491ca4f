/*
 * Tests the saved-poster album, a grid of the files in the app's DCIM folder on external storage.
 * Each test writes its JPEG files there before opening the screen. An item's options dialog is
 * reached by clicking the menu button in a view the adapter builds outside the grid, and that
 * dialog is read back through ShadowDialog.
 */
package com.melneria.photo.poster.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ViewSavedPageActivityTest {
    /**
     * The same folder that MasterActivityTest finds saved posters in.
     */
    private final File album = new File(Environment.getExternalStorageDirectory(), "Photo Poster Maker/DCIM");

    private GridView grid;

    /**
     * Also keeps the grid for the helpers and assertions that follow.
     */
    private ViewSavedPageActivity open() {
        ViewSavedPageActivity activity = Robolectric.buildActivity(ViewSavedPageActivity.class).setup().get();
        grid = activity.findViewById(R.id.viewPageGridView);
        return activity;
    }

    /**
     * Returns the most recently shown dialog, which the menu click is expected to open.
     */
    private Dialog options(int position) {
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.btn_item_menu).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void postersShowWithTheirDateAndDeleteRemovesThem() throws Exception {
        File poster = new File(TestDevice.photo(album, "img_greeting1.JPEG", 64, 32, Color.RED));
        TestDevice.photo(album, "img_greeting2.JPEG", 64, 32, Color.BLUE);
        ViewSavedPageActivity activity = open();
        assertEquals(2, grid.getAdapter().getCount());
        // The test does not fix which row holds img_greeting1, so it looks it up: row 0 if that
        // entry is its path, else row 1.
        int row = grid.getAdapter().getItem(0).equals(poster.getAbsolutePath()) ? 0 : 1;
        View item = grid.getAdapter().getView(row, null, grid);
        Date modified = new Date(poster.lastModified());
        // The item shows the file's last-modified day of the month as two digits, for example 05,
        // and the weekday's name.
        assertEquals(new SimpleDateFormat("dd").format(modified), ((TextView) item.findViewById(R.id.dateText)).getText().toString());
        assertEquals(DateFormat.format("EEEE", modified).toString(), ((TextView) item.findViewById(R.id.dayText)).getText().toString());

        Dialog dialog = options(row);
        dialog.findViewById(R.id.delete).performClick();
        assertFalse(poster.exists());
        // Delete must remove the file, drop it from the adapter, close the dialog and keep the
        // screen open.
        assertEquals(1, grid.getAdapter().getCount());
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareOpensShareActivity() throws Exception {
        String poster = TestDevice.photo(album, "img_greeting1.JPEG", 64, 32, Color.RED);
        ViewSavedPageActivity activity = open();
        options(0).findViewById(R.id.share).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(poster, share.getStringExtra("ImageUri"));
        // Sharing hands the path on and closes the album.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAlbumClosesTheScreen() {
        // Nothing has been written to the folder in this test.
        ViewSavedPageActivity activity = open();
        assertEquals("No Album Available !!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
