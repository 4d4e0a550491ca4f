/*
 * Shows the images the device media store reports in a grid and lets the user pick a set of them
 * or a single one, depending on the launching intent's action. onCreate closes at once when the
 * intent has no action. Otherwise setupViews binds the grid and starts a background thread that
 * reads the media store and posts the result back through the Handler. onCreate then derives
 * selectionLimit from the static ThumbnailIds fields, so the caller must write them before
 * starting this activity.
 */
package com.melneria.photo.poster.maker.multipleimage;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.melneria.photo.poster.maker.MasterActivity;
import com.melneria.photo.poster.maker.R;
import com.melneria.photo.poster.maker.ThumbnailIds;

import java.util.ArrayList;
import java.util.Collections;

public class CustomGalleryActivity extends Activity {

	/**
	 * Read in onCreate; setupViews uses it to choose the click listener and the selection mode.
	 */
	private String action;
	private ImageView noMediaView;
	private GalleryAdapter adapter;
	private Button okButton;

	View.OnClickListener okClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// getSelectedImages keeps grid order, so all_path lists paths as shown on screen,
			// highest media store ID first.
			ArrayList<GalleryImage> selIds = adapter.getSelectedImages();
			String[] all_path = new String[selIds.size()];

			for (int i = 0; i < all_path.length; i++) {
				all_path[i] = selIds.get(i).path;
			}

			// Together the checks accept only a count equal to selectionLimit. With a limit of 3,
			// picking 2 shows the too-few toast, 3 opens MasterActivity and 4 shows the too-many
			// toast. If onCreate set no limit it stays 0, and any non-empty selection reaches the
			// last branch.
			if (all_path.length == 0) {

				Toast.makeText(CustomGalleryActivity.this, "please select some image first", Toast.LENGTH_SHORT).show();

			}

			else if (all_path.length < selectionLimit) {

				Toast.makeText(
						CustomGalleryActivity.this,
						"please select atleast" + selectionLimit + " images!",
						Toast.LENGTH_SHORT).show();

			} else if (all_path.length <= selectionLimit) {

				Intent intent = new Intent(CustomGalleryActivity.this,
						MasterActivity.class);

				intent.putExtra("all_path", all_path);
				startActivity(intent);
				finish();

			} else {

				Toast.makeText(CustomGalleryActivity.this,
						"please select" + selectionLimit + " images only!",
						Toast.LENGTH_SHORT).show();

			}

		}
	};

	AdapterView.OnItemClickListener multiSelectListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Changes only the tapped cell; the view must come from GalleryAdapter.getView because
			// toggleSelection reads its ViewHolder tag.
			adapter.toggleSelection(view, position);
		}
	};

	AdapterView.OnItemClickListener singleSelectListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Hands the tapped path back under "single_path" and closes, so only a caller that
			// started this activity for a result receives it.
			GalleryImage image = adapter.getImage(position);
			Intent data = new Intent()
					.putExtra("single_path", image.path);
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	};

	private Handler handler;
	private String albumTitle;

	private void setupViews() {
		// Created on the main thread during onCreate, so Runnables posted from the loader thread
		// run where the adapter may be changed.
		handler = new Handler();
		GridView gridGallery = (GridView) findViewById(R.id.gridGallery);
		gridGallery.setFastScrollEnabled(true);
		adapter = new GalleryAdapter(getApplicationContext());
		albumTitle = getIntent().getStringExtra("Album_title");

		// An action matching neither string sets no item listener and leaves the adapter's
		// multiSelect at its default of false.
		if (action.equalsIgnoreCase("luminous.ACTION_MULTIPLE_PICK")) {

			findViewById(R.id.llBottomContainer).setVisibility(View.VISIBLE);
			gridGallery.setOnItemClickListener(multiSelectListener);
			adapter.setMultiSelect(true);

		} else if (action.equalsIgnoreCase("luminous.ACTION_PICK")) {

			findViewById(R.id.llBottomContainer).setVisibility(View.GONE);
			gridGallery.setOnItemClickListener(singleSelectListener);
			adapter.setMultiSelect(false);
		}

		gridGallery.setAdapter(adapter);
		noMediaView = (ImageView) findViewById(R.id.imgNoMedia);
		okButton = (Button) findViewById(R.id.btnGalleryOk);
		okButton.setOnClickListener(okClickListener);

		// The grid stays empty until the posted Runnable hands over the loaded list.
		new Thread() {

			@Override
			public void run() {
				final ArrayList<GalleryImage> images = loadDeviceImages();
				handler.post(new Runnable() {

					@Override
					public void run() {
						adapter.setImages(images);

						updateNoMediaVisibility();
					}
				});
			};
		}.start();

	}

	private void updateNoMediaVisibility() {

		if (adapter.isEmpty()) {

			noMediaView.setVisibility(View.VISIBLE);

		} else {
			noMediaView.setVisibility(View.GONE);
		}
	}

	/**
	 * Collects the DATA path of each row in the external images table, ordered by ascending _ID.
	 * Any exception is printed and the paths gathered so far are still returned, so a failed query
	 * gives an empty or partial list.
	 */
	private ArrayList<GalleryImage> loadDeviceImages() {

		ArrayList<GalleryImage> selected = new ArrayList<GalleryImage>();
		try {

			final String[] columns = { MediaStore.Images.Media.DATA,
					MediaStore.Images.Media._ID };
			final String orderBy = MediaStore.Images.Media._ID;
			Cursor imagecursor = getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
					null, null, orderBy);

			if (imagecursor != null && imagecursor.getCount() > 0) {

				while (imagecursor.moveToNext()) {

					GalleryImage item = new GalleryImage();
					int dataColumnIndex = imagecursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					item.path = imagecursor.getString(dataColumnIndex);
					selected.add(item);
				}
			}
			if (imagecursor != null) {
				imagecursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Turns ascending _ID order into descending, e.g. IDs 5, 9, 12 become 12, 9, 5.
		Collections.reverse(selected);
		return selected;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery);

		action = getIntent().getAction();
		// Without an action there is no mode to choose, so the activity closes before setupViews
		// runs.
		if (action == null) {
			finish();
			return;
		}
		setupViews();

		// For counts 1 to 4 with thumbIndex 0 to 4, the limit equals thumbCount. For count 5,
		// indices 0, 3 and 4 need one image and indices 1 and 2 need two; e.g. count 5 and index 2
		// give 2. Any other pair leaves selectionLimit at 0 and shows no toast.
		if (ThumbnailIds.thumbCount == 1) {

			if (ThumbnailIds.thumbIndex == 0 || ThumbnailIds.thumbIndex == 1
					|| ThumbnailIds.thumbIndex == 2
					|| ThumbnailIds.thumbIndex == 3
					|| ThumbnailIds.thumbIndex == 4) {
				selectionLimit = 1;

				Toast.makeText(
						CustomGalleryActivity.this,
						"please select " + selectionLimit + " images !",
						Toast.LENGTH_SHORT).show();
			}

		}

		else if (ThumbnailIds.thumbCount == 2) {

			if (ThumbnailIds.thumbIndex == 0 || ThumbnailIds.thumbIndex == 1
					|| ThumbnailIds.thumbIndex == 2
					|| ThumbnailIds.thumbIndex == 3
					|| ThumbnailIds.thumbIndex == 4) {
				selectionLimit = 2;

				Toast.makeText(
						CustomGalleryActivity.this,
						"please select " + selectionLimit + " images !",
						Toast.LENGTH_SHORT).show();

			}

		}

		else if (ThumbnailIds.thumbCount == 3) {

			if (ThumbnailIds.thumbIndex == 0 || ThumbnailIds.thumbIndex == 1
					|| ThumbnailIds.thumbIndex == 2
					|| ThumbnailIds.thumbIndex == 3
					|| ThumbnailIds.thumbIndex == 4) {
				selectionLimit = 3;

				Toast.makeText(
						CustomGalleryActivity.this,
						"please select " + selectionLimit + " images !",
						Toast.LENGTH_SHORT).show();

			}

		}

		else if (ThumbnailIds.thumbCount == 4) {

			if (ThumbnailIds.thumbIndex == 0 || ThumbnailIds.thumbIndex == 1
					|| ThumbnailIds.thumbIndex == 2
					|| ThumbnailIds.thumbIndex == 3
					|| ThumbnailIds.thumbIndex == 4) {
				selectionLimit = 4;

				Toast.makeText(
						CustomGalleryActivity.this,
						"please select " + selectionLimit + " images !",
						Toast.LENGTH_SHORT).show();

			}

		}

		else if (ThumbnailIds.thumbCount == 5) {

			if (ThumbnailIds.thumbIndex == 0 || ThumbnailIds.thumbIndex == 3
					|| ThumbnailIds.thumbIndex == 4) {
				selectionLimit = 1;

				Toast.makeText(
						CustomGalleryActivity.this,
						"please select " + selectionLimit + " images !",
						Toast.LENGTH_SHORT).show();

			}

			else if (ThumbnailIds.thumbIndex == 1
					|| ThumbnailIds.thumbIndex == 2) {
				selectionLimit = 2;

				Toast.makeText(
						CustomGalleryActivity.this,
						"please select " + selectionLimit + " images !",
						Toast.LENGTH_SHORT).show();

			}

		}

	}
	/**
	 * Number of images the OK button requires; written only in onCreate and read by
	 * okClickListener.
	 */
	private int selectionLimit;

	@Override
	protected void onResume() {
		super.onResume();

	}
}
