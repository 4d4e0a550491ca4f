/*
 * Hosts a five-page ViewPager of thumbnail grids with a row of dot indicators and a banner ad.
 * onCreate inflates the layout, then runs initViews to attach StylePagerAdapter and the dots.
 * initPageListener comes after, since it needs viewPager to exist. On each page change the
 * listener highlights the matching dot and refreshes the pager.
 */
package com.melneria.photo.poster.maker.pager;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.melneria.photo.poster.maker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ViewPagerStyle1Activity extends FragmentActivity {

	private ImageView[] indicatorViews;
	private ViewPager viewPager;
	private StylePagerAdapter pagerAdapter;


	/**
	 * Updates the showing indicators
	 */
	private void updateIndicators(int activePos) {
		// There are five dots to match the five pages; an activePos outside 0 to 4 leaves every
		// dot unselected.
		for (int i = 0; i < indicatorViews.length; i++) {
			ImageView indicatorView = indicatorViews[i];
			indicatorView.setBackgroundResource(i == activePos ? R.drawable.indicator_selected
					: R.drawable.indicator_unselected);


		}
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setCurrentItem(0);

		pagerAdapter = new StylePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		indicatorViews = new ImageView[] {
				(ImageView) findViewById(R.id.intro_indicator_0),
				(ImageView) findViewById(R.id.intro_indicator_1),
				 (ImageView) findViewById(R.id.intro_indicator_2),
				(ImageView) findViewById(R.id.intro_indicator_3),
				(ImageView) findViewById(R.id.intro_indicator_4),
		};
		// The page listener is not yet attached when the first page appears, so the first dot is
		// highlighted here.
		updateIndicators(0);
	}

	private void initPageListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The dot index equals the page position, so both stay in step.
				updateIndicators(position);
				pagerAdapter.refreshPages();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mainpager);
		initViews();
		initPageListener();
		AdView adView = findViewById(R.id.adView);
		// Builds a default ad request for the AdView declared in the layout.
		AdRequest adRequest = new AdRequest.Builder().build();

		adView.loadAd(adRequest);

	}
}
