/*
 * Lists every entry in the app_name/DCIM folder under external storage and shows them in a
 * GridView through SavedPagesAdapter, which shares the path list. The activity publishes itself in
 * a static field, so the adapter's menu button can open showOptionsDialog for a path. The dialog
 * either deletes the file and its list entry, or starts ShareActivity with the path and closes
 * this screen. Both choices show the interstitial. The banner AdView is paused, resumed and
 * destroyed along with the activity.
 */
package com.melneria.photo.poster.maker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewSavedPageActivity extends Activity {
    private File albumDir;
    private List<String> pagePaths;
    private SavedPagesAdapter adapter;
    private Dialog optionsDialog;
    private AdView adView;
    private InterstitialAds interstitialAds;
    /**
     * Set in onCreate; onDestroy clears it only when it still points to this activity, so an older
     * instance's destroy cannot wipe a newer one.
     */
    static ViewSavedPageActivity instance;


    public static ViewSavedPageActivity getInstance() {
        return instance;
    }

    /**
     * listFiles returns null when the folder is missing or unreadable. Null and empty both close
     * the activity with a toast and return an empty list. Every entry is added, including any
     * subfolders, and listFiles gives no guaranteed order, so grid order is not sorted.
     */
    private List<String> listPagePaths(File albumDir) {
        List<String> pathList = new ArrayList<>();

        File[] files = albumDir.listFiles();
        if (files != null && files.length >= 1) {
            for (File file : files) {
                pathList.add(file.getAbsolutePath());
            }
        } else if (files == null || files.length < 1) {
            // finish only schedules the close; onCreate goes on to build the adapter and ads
            // around the empty list.
            finish();
            Toast.makeText(this, "No Album Available !!", Toast.LENGTH_SHORT).show();

        }
        return pathList;
    }

    protected void showOptionsDialog(final String path) {
        // A new dialog is built on each call, and optionsDialog always refers to the most recent
        // one, which the button handlers cancel.
        optionsDialog = new Dialog(this, R.style.alert_dialog);
        optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        optionsDialog.setContentView(R.layout.dialog_view_page_option);

        final File file = new File(path);

        // Delete button
        optionsDialog.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                file.delete();
                // remove(Object) drops the first equal path string. Since the adapter holds this
                // same list, notifyDataSetChanged redraws the grid without it.
                pagePaths.remove(path);
                adapter.notifyDataSetChanged();
                interstitialAds.showAd();
                optionsDialog.cancel();
            }
        });

        // Share button
        optionsDialog.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(ViewSavedPageActivity.this, ShareActivity.class);
                // The plain file path string travels under the extra key "ImageUri".
                shareIntent.putExtra("ImageUri", path);
                startActivity(shareIntent);
                interstitialAds.showAd();
                optionsDialog.cancel();
                // Closing the grid here means returning from ShareActivity does not land back on
                // this screen.
                finish();
            }
        });
        optionsDialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpage);
        // Published before the grid exists, so by the time any menu button can be tapped,
        // getInstance already returns this activity.
        instance = this;

        GridView grid = (GridView) findViewById(R.id.viewPageGridView);
        // Resolves to <external storage>/<app_name>/DCIM; the app name string is the folder name.
        albumDir = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name) + "/DCIM");

        pagePaths = listPagePaths(albumDir);

        for (String path : pagePaths) {
            // Logs each found path at info level under the tag "ge".
            Log.i("ge", "" + path);
        }
        adapter = new SavedPagesAdapter(this, pagePaths);
        grid.setAdapter(adapter);

        interstitialAds = new InterstitialAds(this);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    @Override
    public void onDestroy() {
        //Destroy the AdView
        if (null != adView) {
            adView.destroy();
        }
        // Clears instance only if it is still this activity, for the reason given at the field.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Starts a fresh interstitial load whenever the screen returns to the foreground.
        if (interstitialAds != null) {
            interstitialAds.loadAd();
        }
        if (adView != null) {
            adView.resume();
        }
    }
}
