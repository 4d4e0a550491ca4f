/*
 * A home screen with two image buttons. Either button stores which screen to open in startCreate
 * and then runs checkPermissions for external-storage write and read. On API 23 and up, if either
 * permission is missing, it either asks the system for both or shows a custom dialog that leads to
 * the app's settings page. When both permissions are granted, or on older versions, openNextScreen
 * starts ViewPagerStyle1Activity or ViewSavedPageActivity and shows the interstitial. The banner
 * AdView follows the activity lifecycle.
 */
package com.melneria.photo.poster.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.melneria.photo.poster.maker.pager.ViewPagerStyle1Activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

public class WelcomeActivity extends Activity implements View.OnClickListener {
    private AdView adView;
    private InterstitialAds interstitialAds;
    /**
     * Must be set before checkPermissions, because openNextScreen may read it later from the async
     * permission result; the default false means the saved-pages screen.
     */
    private boolean startCreate = false;
    /**
     * Order matters: index 0 is write and index 1 is read, as checkPermissions indexes them.
     */
    private String permissions[] = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};

    public void checkPermissions() {
        // Below API 23 the permissions are granted at install, so the next screen opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) || (ActivityCompat.checkSelfPermission(this, permissions[1]) != PackageManager.PERMISSION_GRANTED)) {
                // Asks the system only when no rationale is due for either permission. For
                // example, if neither has been refused before, both calls return false and the
                // request dialog appears; after a refusal, one returns true and the custom dialog
                // shows instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]) && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[1])) {

                    // Request code 112 must match the case handled in onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(this, permissions, 112);
                } else {
                    showPermissionDialog();
                }
            } else {
                openNextScreen();
            }
        } else {
            openNextScreen();
        }
    }

    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(this, R.style.alert_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert_dialog);
        // Not cancelable, so Back and outside taps do nothing; only the two buttons close it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_permission_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.btn_permission_dialog_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing re-checks permissions on return from settings; the user taps a button
                // again to retry.
                openAppSettings();
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void openNextScreen() {
        Intent nextIntent;
        // true comes from the create button and false from the view button.
        if (startCreate) {
            nextIntent = new Intent(this, ViewPagerStyle1Activity.class);
        } else {
            nextIntent = new Intent(this, ViewSavedPageActivity.class);
        }
        startActivity(nextIntent);
        // Runs after the next activity is started; the ad appears only if it has already loaded.
        interstitialAds.showAd();
    }

    private void openAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
        // NEW_TASK opens the settings page in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.createButton:
                // The flag is set before the check because the check may complete asynchronously.
                startCreate = true;
                checkPermissions();
                break;
            case R.id.viewButton:
                startCreate = false;
                checkPermissions();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        adView = (AdView) findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
        // Built after the banner request so the interstitial starts loading as soon as the screen
        // opens.
        interstitialAds = new InterstitialAds(this);
        ImageView createImageView = findViewById(R.id.createButton);
        Drawable createDrawable = VectorDrawableCompat.create(getResources(), R.drawable.button_create_poster, null);
        createImageView.setImageDrawable(createDrawable);
        createImageView.setOnClickListener(this);

        ImageView viewImageView = findViewById(R.id.viewButton);
        Drawable viewDrawable = VectorDrawableCompat.create(getResources(), R.drawable.button_view_poster, null);
        viewImageView.setImageDrawable(viewDrawable);
        viewImageView.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Destroys the banner so it stops loading and refreshing.
        super.onDestroy();
        if (null != adView) {
            adView.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Both entries start as GRANTED and are then overwritten by the delivered results. For
        // example, results holding only WRITE=DENIED leave READ at GRANTED, and the dialog
        // appears. Empty result arrays leave both at GRANTED.
        Map<String, Integer> perms = new HashMap<>();
        perms.put(android.Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++) {
            perms.put(permissions[i], grantResults[i]);
        }
        switch (requestCode) {
            case 112:
                // Both must be granted before the next screen opens; otherwise the settings dialog
                // appears.
                if (perms.get(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    openNextScreen();
                } else {
                    showPermissionDialog();
                }
                break;

            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resumes the banner paused in onPause.
        if (adView != null) {
            adView.resume();
        }
        // Starts a new interstitial load each time the screen returns, so one is likely ready for
        // the next button tap.
        if (interstitialAds != null) {
            interstitialAds.loadAd();
        }
    }

}
