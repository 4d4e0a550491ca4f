/*
 * Shows a saved picture and lets the user send it to another app. onCreate reads a file path from
 * the launching intent's "ImageUri" extra and decodes that file into the image view. It keeps the
 * path in a field so that the share button's listener can later attach the same file to a send
 * intent.
 */
package com.melneria.photo.poster.maker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class ShareActivity extends Activity {
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imagePath = getIntent().getStringExtra("ImageUri");

        ImageView imageView = (ImageView) findViewById(R.id.shareImageView);
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePath));

        findViewById(R.id.shareButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                // The chooser asks which app should receive the picture on every tap and uses the
                // share string as its title.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
            }
        });
    }
}
