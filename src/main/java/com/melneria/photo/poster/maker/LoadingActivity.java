/*
 * A splash screen that fades in the logo and creates an InterstitialAds at once, so the ad loads
 * during the wait. After 4000 ms a posted runnable starts WelcomeActivity, shows the interstitial
 * if it is ready, and finishes this activity.
 */
package com.melneria.photo.poster.maker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class LoadingActivity extends Activity {
    private InterstitialAds interstitialAds;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        interstitialAds = new InterstitialAds(this);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        ImageView logoImage = (ImageView) findViewById(R.id.text1);
        logoImage.startAnimation(animation);
        handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                Intent intent = new Intent(LoadingActivity.this, WelcomeActivity.class);
                startActivity(intent);
                interstitialAds.showAd();
                // Finishing removes the splash from the back stack, so Back from WelcomeActivity
                // does not return here.
                finish();
            }
        };
        // Delay in milliseconds, so the logo shows for 4 seconds before moving on.
        handler.postDelayed(r, 4000);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (interstitialAds != null) {
            interstitialAds.loadAd();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending runnable, so leaving within the 4 seconds does not later start
        // WelcomeActivity from a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
