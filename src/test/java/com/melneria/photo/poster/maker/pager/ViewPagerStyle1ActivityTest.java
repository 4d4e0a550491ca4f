/*
 * Tests the template pager: five pages, with a dot indicator whose selected dot follows the
 * current page. On page 3 a grid of five thumbnails from thumbsGroup9 shows in four columns.
 * Tapping one stores thumbCount 3 and its index in ThumbnailIds and opens the gallery in
 * multiple-pick mode.
 */
package com.melneria.photo.poster.maker.pager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melneria.photo.poster.maker.TestDevice;
import com.melneria.photo.poster.maker.R;
import com.melneria.photo.poster.maker.ThumbnailIds;
import com.melneria.photo.poster.maker.multipleimage.CustomGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerStyle1ActivityTest {

    /**
     * Gives the drawable resource id that the indicator's background was created from.
     */
    private static int dot(ViewPagerStyle1Activity activity, int id) {
        return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pagesShowTemplatesWhoseTapOpensTheGallery() {
        ViewPagerStyle1Activity activity = Robolectric.buildActivity(ViewPagerStyle1Activity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(R.drawable.indicator_selected, dot(activity, R.id.intro_indicator_0));

        pager.setCurrentItem(2);
        // Idling runs any work the page change posted, so the dots have been updated before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.indicator_unselected, dot(activity, R.id.intro_indicator_0));
        assertEquals(R.drawable.indicator_selected, dot(activity, R.id.intro_indicator_2));

        RecyclerView grid = null;
        // Pages are fragments, and the Page3Fragment one holds the grid.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof Page3Fragment) {
                grid = page.getView().findViewById(R.id.pageGridView);
            }
        }
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(5, grid.getAdapter().getItemCount());
        // The fifth thumbnail, at position 4.
        ImageView thumb = (ImageView) grid.getChildAt(4);
        assertEquals(ThumbnailIds.thumbsGroup9[4], shadowOf(thumb.getDrawable()).getCreatedFromResId());

        // The tap must store count 3 and index 4, which MasterActivity later reads as its
        // template.
        TestDevice.tap(grid, thumb.getLeft() + 2, thumb.getTop() + 2);
        assertEquals(3, ThumbnailIds.thumbCount);
        assertEquals(4, ThumbnailIds.thumbIndex);
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(CustomGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("luminous.ACTION_MULTIPLE_PICK", gallery.getAction());
    }
}
