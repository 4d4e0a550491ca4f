/*
 * Supplies the style pager's five pages, creating Page1Fragment through Page5Fragment for
 * positions 0 to 4. FragmentPagerAdapter calls getItem only when its FragmentManager holds no
 * fragment for a position yet, and getCount fixes the total at 5 pages.
 */
package com.melneria.photo.poster.maker.pager;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class StylePagerAdapter extends FragmentPagerAdapter {
    private static int PAGE_COUNT = 5;
    /**
     * The fragment most recently created by getItem, not necessarily the one on screen. A position
     * outside 0 to 4 returns it unchanged.
     */
    private Fragment currentFragment;
    private Context context;

    public StylePagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {

        Log.i("tag", "selectedItem " + position);
        switch (position) {
            case 0:
                currentFragment =  Page1Fragment.newInstance(context);
                break;
            case 1:
                currentFragment = Page2Fragment.newInstance(context);
                break;
            case 2:
                currentFragment =  Page3Fragment.newInstance(context);
                break;
            case 3:
                currentFragment =  Page4Fragment.newInstance(context);
                break;
            case 4:
                currentFragment =  Page5Fragment.newInstance(context);
                break;
            default:
                break;
        }

        return currentFragment;
    }


    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    public void refreshPages() {
        // Makes the ViewPager recheck its pages; the activity calls this each time a page is
        // selected.
        notifyDataSetChanged();
    }
}
