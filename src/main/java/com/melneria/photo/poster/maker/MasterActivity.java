/*
 * Builds a photo poster from up to four chosen images, each placed in its own masked cell under a
 * decorative frame picked through the static selection in ThumbnailIds. onCreate picks a grid
 * layout, wires each photo view to its own touch listener for dragging, pinch-scaling and
 * rotating, then decodes the image paths from the launching intent into the cells. The touch
 * listener records which photo was touched last in selectedImageIndex, and a tap in the horizontal
 * filter strip runs a GPUImage filter from FilterFactory on that photo's unfiltered bitmap. For
 * five-frame groups a background task blurs the first photo into the layout background. The save
 * button snapshots the composed layout to a JPEG, copies it to a numbered file, asks the media
 * system to index it and opens the share screen.
 */
package com.melneria.photo.poster.maker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melneria.photo.poster.maker.filters.Filter1977;
import com.melneria.photo.poster.maker.filters.FilterAmaro;
import com.melneria.photo.poster.maker.filters.FilterBrannan;
import com.melneria.photo.poster.maker.filters.FilterEarlybird;
import com.melneria.photo.poster.maker.filters.FilterHefe;
import com.melneria.photo.poster.maker.filters.FilterHudson;
import com.melneria.photo.poster.maker.filters.FilterInkwell;
import com.melneria.photo.poster.maker.filters.FilterLomo;
import com.melneria.photo.poster.maker.filters.FilterLordKelvin;
import com.melneria.photo.poster.maker.filters.FilterNashville;
import com.melneria.photo.poster.maker.filters.FilterRise;
import com.melneria.photo.poster.maker.filters.FilterSierra;
import com.melneria.photo.poster.maker.filters.FilterSutro;
import com.melneria.photo.poster.maker.filters.FilterToaster;
import com.melneria.photo.poster.maker.filters.FilterValencia;
import com.melneria.photo.poster.maker.filters.FilterWalden;
import com.melneria.photo.poster.maker.filters.FilterXproII;
import com.melneria.photo.poster.maker.utils.BitmapEffects;
import com.melneria.photo.poster.maker.utils.BitmapScaler;
import com.melneria.photo.poster.maker.utils.MFLayout;
import com.melneria.photo.poster.maker.utils.RecyclerItemClickListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLinearBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminosityBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSourceOverBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageChromaKeyBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDarkenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDirectionalSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDivideBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3ConvolutionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAlphaBlendFilter;

/**
 * Only the save button is routed through this listener; the photo views and the filter strip use
 * their own listeners set up in onCreate.
 */
public class MasterActivity extends Activity implements View.OnClickListener {

	/**
	 * Cell containers for the photos. Only the cells the chosen grid has are looked up in
	 * onCreate; the others stay null.
	 */
	private MFLayout layout2, layout1, layout3, layout4;
	private RelativeLayout mainLayout;
	
	/**
	 * Unfiltered, fit-scaled photos filled in slot order by loadSelectedImages. Filters always
	 * read from these, never from what the views show, so they are kept unchanged.
	 */
	private Bitmap photo1, photo2, photo3, photo4, frameBitmap;
	
	/**
	 * Each photo view is given id 1 to 4 with setId in onCreate, and the touch listener maps that
	 * id back to selectedImageIndex.
	 */
	private ImageView imageView1, imageView2, imageView3, imageView4;
	private ImageView frameView;

	/**
	 * JPEG target of the first write in saveImage; the finished file is then copied from here to
	 * its numbered name.
	 */
	private File tempFile;

	/**
	 * Paths from the "all_path" intent extra; null entries are skipped when loading.
	 */
	private String[] selectedPaths;

    /**
     * One renderer reused for every filter tap; its image is cleared after each use in the strip's
     * click callback.
     */
    private GPUImage gpuImage;
    private FilterFactory filterFactory;
    /**
     * Path of the first photo loaded; BlurBackgroundTask decodes it again at full screen size for
     * the background.
     */
    private String firstPath;
	/**
	 * Thumbnails for the filter strip. Position i shows entry i here and applies
	 * filterFactory.filterTypes.get(i), so both hold 21 entries in matching order and must be
	 * changed together.
	 */
	private static int[] filterThumbs = new int[] {
	    		R.drawable.filter1, 
	    		R.drawable.filter2,
	    		R.drawable.filter3,
	    		R.drawable.filter4,
	    		R.drawable.filter5,
	    		R.drawable.filter6,
	    		R.drawable.filter7,
	    		R.drawable.filter8,
	    		R.drawable.filter9,
	    		R.drawable.filter10,
	    		R.drawable.filter11,
	    		R.drawable.filter12,
	    		R.drawable.filter13,
	    		R.drawable.filter14,
	    		R.drawable.filter15,
	    		R.drawable.filter16,
	    		R.drawable.filter17,
	    		R.drawable.filter18,
	    		R.drawable.filter19,
	    		R.drawable.filter20,
	    		R.drawable.filter21
	    };
	/**
	 * Created in onCreate, asked to load on every onResume and shown right after a save.
	 */
	private InterstitialAds interstitialAds;
	private AdView adView;
	
	/**
	 * Last touched photo, written by MultiTouchListener and read by the filter strip. It stays 0
	 * until a photo is touched, and a filter tap with 0 or 5 changes no view.
	 */
	public int selectedImageIndex ;
	
	/**
	 * Set only by the save button; saveImage opens the share screen only when it is true.
	 */
	private boolean saveRequested = false;

	/** Decode an image file with downsampling and scale it to fit a square of the screen width.
	 * @param filePath Image file path
	 */
	private Bitmap loadFitBitmap(String filePath) {
	    // Target size taken from the screen
	    int targetW = screenWidth;

	    // Get the dimensions of the bitmap
	    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	    // With this flag the decoder fills only outWidth and outHeight and allocates no pixels, so
	    // the size check below is cheap.
	    bmOptions.inJustDecodeBounds = true;
		
		BitmapFactory.decodeFile(filePath, bmOptions);
	    int photoW;
	    int photoH;
	    
	    int inSampleSize = 1;
	    photoW = bmOptions.outWidth;
	    photoH = bmOptions.outHeight;
	    
	    // Halves the size until both sides are at most 1000 px, doubling the sample factor each
	    // time. Example: 4000x3000 gives 2000x1500 with factor 2, then 1000x750 with factor 4, and
	    // the loop stops. An image of 1000x1000 or smaller keeps factor 1.
	    while(photoW > 1000 || photoH > 1000) {
		    photoW /= 2;
		    photoH /= 2;
		    inSampleSize *= 2;
	    }

	    BitmapFactory.Options bmOptions2 = new BitmapFactory.Options();
	    bmOptions2.inSampleSize = inSampleSize;
	    // The real decode, reduced by the factor found above, before scaling.
	    Bitmap b = BitmapFactory.decodeFile(filePath, bmOptions2);
	    // Scaled in FIT mode into a square whose side is the screen width, so screenWidth must
	    // already be read.
	    b = BitmapScaler.scaleBitmap(b, targetW, targetW, BitmapScaler.ScaleMode.FIT);
	    return b;
	}

	/** Decode an image file with downsampling and crop it to the screen size.
	 * @param filePath Image file path
	 */
	private Bitmap loadCropBitmap(String filePath) {
	    // Target size taken from the screen
	    int targetW = screenWidth;
	    // Unlike loadFitBitmap, the target covers the whole screen, which suits a full background.
	    int targetH = screenHeight;

	    // Get the dimensions of the bitmap
	    BitmapFactory.Options bmOptions = new BitmapFactory.Options();
	    bmOptions.inJustDecodeBounds = true;

	    BitmapFactory.decodeFile(filePath, bmOptions);
	    int photoW;
	    int photoH;
	    
	    int inSampleSize = 1;
	    photoW = bmOptions.outWidth;
	    photoH = bmOptions.outHeight;
	    
	    // Same power-of-two reduction as in loadFitBitmap; the two loaders differ only in target
	    // size and scale mode.
	    while(photoW > 1000 || photoH > 1000) {
		    photoW /= 2;
		    photoH /= 2;
		    inSampleSize *= 2;
	    }

	    BitmapFactory.Options bmOptions2 = new BitmapFactory.Options();
	    bmOptions2.inSampleSize = inSampleSize;
	    Bitmap b = BitmapFactory.decodeFile(filePath, bmOptions2);
	    // CROP mode toward the full screen size instead of the square FIT used for cells.
	    b = BitmapScaler.scaleBitmap(b, targetW, targetH, BitmapScaler.ScaleMode.CROP);
	    return b;
	}
	/** Create the temporary file used when saving the image. */
	private void createTempFile() {
		
		// Folder named after the app under the external storage root; saveImage builds its DCIM
		// folder the same way.
		String sdPath = Environment.getExternalStorageDirectory().toString();
		File filepath = new File(sdPath + "/" + getString(R.string.app_name) + "/temp");
		// Created whether or not storage is mounted; the mount check below decides which file is
		// used.
		filepath.mkdirs();
		String extState = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(extState)) {
	    	// Fixed name, so each save overwrites the same temp file.
	    	tempFile = new File(sdPath + "/" + getString(R.string.app_name) + "/temp/", "img_temp" + ".jpg");
	    } else {
	    	// When external storage is not mounted the temp file goes to the app's internal files
	    	// directory.
	    	tempFile = new File(getFilesDir(), "img_temp.jpg");
	    }
	    
	}
	/**
	 * Filled by readScreenSize and read by both loaders; they stay 0 until readScreenSize runs.
	 */
	private int screenWidth;
	private int screenHeight;
	/** Read display size. */
	@SuppressWarnings("deprecation")
	private void readScreenSize() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Metrics of the default display in pixels; onCreate calls this before loading any photo.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		try {
			screenWidth = displaymetrics.widthPixels;
			screenHeight = displaymetrics.heightPixels;
		} catch (Exception e) {
		}
	}

	/** Load the selected image to view. */
	public void loadSelectedImages() {
		// Each non-null path fills the first empty photo slot in order. Example: ["a", null, "b"]
		// puts a in photo1 and b in photo2; paths beyond the fourth filled slot change nothing.
		for(String p : selectedPaths) {
			if(p != null) {
				Log.i("Hello-----", p);
				if(photo1 == null) {
					// Only the path that fills photo1 is kept, as the source of the blurred
					// background.
					firstPath = p;
					photo1 = loadFitBitmap(p);
					imageView1.setImageBitmap(photo1);
				} else if(photo2 == null) {
					photo2 = loadFitBitmap(p);
					imageView2.setImageBitmap(photo2);
				} else if(photo3 == null) {
					photo3 = loadFitBitmap(p);
					imageView3.setImageBitmap(photo3);
				} else if(photo4 == null) {
					photo4 = loadFitBitmap(p);
					imageView4.setImageBitmap(photo4);
				}
			}
				
			// Inside the loop, so for five-frame groups one blur task is built and started per
			// element of selectedPaths, null entries included. Each constructor reads firstPath as
			// set by this or an earlier pass; the argument 23 becomes a blur radius of 24 in
			// applyBlur.
			if(ThumbnailIds.thumbCount == 5) {
				BlurBackgroundTask t = new BlurBackgroundTask();
				t.execute(23);
			}
		}
		// Fixed 480 by 500 dp converted to pixels, so with density 2.0 the layout is 960 by 1000
		// px, centred in its parent. This size is also the size of the saved image.
		int mainWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 480, getResources().getDisplayMetrics());
		int mainHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, getResources().getDisplayMetrics());
		RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(mainWidth, mainHeight);
		parms.addRule(RelativeLayout.CENTER_IN_PARENT);
		mainLayout.setLayoutParams(parms);
	}

	public void copyFile(File src, File dst) throws IOException{
		// Both streams are closed by try-with-resources, even when a read or write throws; the
		// IOException goes on to the caller.
		try (InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst)) {

			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of file, which ends the loop; an empty source gives an empty
			// destination, and an existing destination is overwritten.
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		}
	}


	/** Save the composed layout as a JPEG and, if requested, open the share screen. */
	protected void saveImage() {

		// With the drawing cache on, getDrawingCache renders the layout with all its children
		// (photos, masks, frame) into one bitmap, so the file holds what is on screen, filters and
		// gestures included.
		mainLayout.setDrawingCacheEnabled(true);
		
		Bitmap finalBitmap = mainLayout.getDrawingCache(true);
		try (FileOutputStream out = new FileOutputStream(tempFile)) {

			// JPEG at quality 90 into the temp file.
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

		} catch (IOException e) {
			e.printStackTrace();
			// On a write failure the method returns before the counter is raised or any file is
			// copied.
			Toast.makeText(this, "Could not save the poster", Toast.LENGTH_SHORT).show();
			return;
		}
		SharedPreferences sh = PreferenceManager.
			    getDefaultSharedPreferences(this);
		// Persistent counter that numbers the saved files. Example: stored 3 becomes 4 and the
		// file is named img_greeting4.JPEG; with nothing stored yet the first file is
		// img_greeting1.JPEG.
		int x = sh.getInt("count", 0);
		x++;
		SharedPreferences.Editor mEditor = sh.edit();
		mEditor.putInt("count", x);
		// apply writes the preference in the background without blocking the save.
		mEditor.apply();

		String sdPath = Environment.getExternalStorageDirectory().toString();
		
		File filepath = new File(sdPath + "/" + getString(R.string.app_name) + "/DCIM");
		filepath.mkdirs();
		
		File nFile;
		String extState = Environment.getExternalStorageState();
		// Mounted storage gets a numbered file in the app's DCIM folder; otherwise a single fixed
		// name in internal storage is reused and overwritten on each save.
		if (Environment.MEDIA_MOUNTED.equals(extState)) {
			nFile = new File(sdPath + "/" + getString(R.string.app_name) + "/DCIM/img_greeting" + x + ".JPEG");
		} else {
			nFile = new File(getFilesDir(), "img_greeting");
		}
		
		try {
            // The final file is a byte copy of the temp JPEG written above.
            copyFile(tempFile, nFile);
		} catch (IOException e1) {
            e1.printStackTrace();
            // A copy failure also stops here, so no scan and no share screen follow.
            Toast.makeText(this, "Could not save the poster", Toast.LENGTH_SHORT).show();
            return;
        }

		// Reached only after a successful copy.
		mainLayout.setDrawingCacheEnabled(false);
		// The message shows the storage root, not the full file path.
		Toast.makeText(this, "Save to : " + sdPath, Toast.LENGTH_SHORT).show();
		try {
			// Before KitKat a MEDIA_MOUNTED broadcast on the public DCIM folder asks for a rescan;
			// from KitKat on only the new file is handed to MediaScannerConnection, whose
			// completion callback does nothing. Any exception from either branch is logged and
			// ignored so the save still counts as done.
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT){
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM))));
			}else{
			    String[] paths = new String[] {nFile.getPath()};
			    MediaScannerConnection.scanFile(getApplicationContext(), paths, null, new MediaScannerConnection.OnScanCompletedListener() {
			         @Override
			         public void onScanCompleted(String path, Uri uri) {
			         }
			    });
			}
		} catch (Exception n) {
			n.printStackTrace();
		}
		
		if(saveRequested) {
			// The share screen gets the saved file's absolute path under the "ImageUri" extra.
			Intent intent = new Intent(MasterActivity.this, ShareActivity.class);
			intent.putExtra("ImageUri", nFile.getAbsolutePath());
			
			startActivity(intent);
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.saveBtn) {
			// The flag must be set before saveImage so that it opens the share screen.
			saveRequested = true;
			saveImage();
			// Order matters: the snapshot is taken while the layout is still live, then this
			// screen closes and the ad is shown last.
			this.finish();
			interstitialAds.showAd();
		} 
	}

	@SuppressLint("ResourceType")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Chooses the grid from the frame group (thumbCount) and the frame inside it (thumbIndex).
		// Every one-photo frame uses grid1_1; in group 4, indexes 1, 2 and 4 share grid4_2; in
		// group 5, indexes 0, 3 and 4 share grid5_1. A pair outside 0 to 4 sets no content view.
		if(ThumbnailIds.thumbCount == 1) {
			switch(ThumbnailIds.thumbIndex)
			{
			case 0:
				setContentView(R.layout.grid1_1);
				break;
			case 1:
				setContentView(R.layout.grid1_1);
				break;
			case 2:
				setContentView(R.layout.grid1_1);
				break;
			case 3:
				setContentView(R.layout.grid1_1);
				break;
			case 4:
				setContentView(R.layout.grid1_1);
				break;
			}
		} else if(ThumbnailIds.thumbCount == 2) {
			if(ThumbnailIds.thumbIndex == 0) {
				setContentView(R.layout.grid2_1);
			} else if(ThumbnailIds.thumbIndex == 1) {
				setContentView(R.layout.grid2_2);
			} else if(ThumbnailIds.thumbIndex == 2) {
				setContentView(R.layout.grid2_3);
			} else if(ThumbnailIds.thumbIndex == 3) {
				setContentView(R.layout.grid2_4);
			} else if(ThumbnailIds.thumbIndex == 4) {
				setContentView(R.layout.grid2_5);
			}
		} else if(ThumbnailIds.thumbCount == 3) {
			if(ThumbnailIds.thumbIndex == 0) {
				setContentView(R.layout.grid3_1);
			} else if(ThumbnailIds.thumbIndex == 1) {
				setContentView(R.layout.grid3_2);
			} else if(ThumbnailIds.thumbIndex == 2) {
				setContentView(R.layout.grid3_3);
			} else if(ThumbnailIds.thumbIndex == 3) {
				setContentView(R.layout.grid3_4);
			}else if(ThumbnailIds.thumbIndex == 4) {
				setContentView(R.layout.grid3_5);
			}
		} else if(ThumbnailIds.thumbCount == 4) {
			if(ThumbnailIds.thumbIndex == 0) {
				setContentView(R.layout.grid4_1);
			} else if(ThumbnailIds.thumbIndex == 1 ||
					ThumbnailIds.thumbIndex == 2) {
				setContentView(R.layout.grid4_2);
			} else if(ThumbnailIds.thumbIndex == 3) {
				setContentView(R.layout.grid4_3);
			} else if(ThumbnailIds.thumbIndex == 4) {
				setContentView(R.layout.grid4_2);
			} 
		} else if(ThumbnailIds.thumbCount == 5) {
			if(ThumbnailIds.thumbIndex == 0 ||
					ThumbnailIds.thumbIndex == 3 ||
					ThumbnailIds.thumbIndex == 4) {
				setContentView(R.layout.grid5_1);
			} else if(ThumbnailIds.thumbIndex == 1) {
				setContentView(R.layout.grid5_2);
			} else if(ThumbnailIds.thumbIndex == 2) {
				setContentView(R.layout.grid5_3);
			}
		}
		
		interstitialAds = new InterstitialAds(this);
	    // Every grid layout needs an adView, a frameView, an image1 and an image1Lyt, since the
	    // lookups below are used directly.
	    adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		frameView = (ImageView) findViewById(R.id.frameView);

		imageView1 = (ImageView) findViewById(R.id.image1);
		layout1 = (MFLayout) findViewById(R.id.image1Lyt);
		
		// Replaces the XML id after the lookup above, because MultiTouchListener maps the ids 1 to
		// 4 to selectedImageIndex.
		imageView1.setId(1);
		
		// Each view gets its own listener instance, so each photo keeps its own transform matrix.
		imageView1.setOnTouchListener(new MultiTouchListener());
		
		mainLayout = (RelativeLayout) findViewById(R.id.mlayout);
		// Second pass over the same choice: sets the cell masks and the frame drawable and wires
		// the extra photo views the grid has.
		if(ThumbnailIds.thumbCount == 1) {
			switch(ThumbnailIds.thumbIndex)
			{
			case 0:
				// One-photo frames take the mask from thumbsGroup6 and the frame from thumbsGroup1
				// at the same index.
				layout1.setMask(ThumbnailIds.thumbsGroup6[0]);
				frameView.setBackgroundResource(ThumbnailIds.thumbsGroup1[0]);
				break;
			case 1:
				layout1.setMask(ThumbnailIds.thumbsGroup6[1]);
				frameView.setBackgroundResource(ThumbnailIds.thumbsGroup1[1]);
				break;
			case 2:
				layout1.setMask(ThumbnailIds.thumbsGroup6[2]);
				frameView.setBackgroundResource(ThumbnailIds.thumbsGroup1[2]);
				break;
			case 3:
				layout1.setMask(ThumbnailIds.thumbsGroup6[3]);
				frameView.setBackgroundResource(ThumbnailIds.thumbsGroup1[3]);
				break;
			case 4:
				layout1.setMask(ThumbnailIds.thumbsGroup6[4]);
				frameView.setBackgroundResource(ThumbnailIds.thumbsGroup1[4]);
				break;
			}
			// thumbIndex is used directly as an array index, so it must be within thumbsGroup1.
			frameBitmap = BitmapFactory.decodeResource(getResources(), ThumbnailIds.thumbsGroup1[ThumbnailIds.thumbIndex]);
		} else if(ThumbnailIds.thumbCount == 2) {
			// All five two-photo cases do the same wiring and differ only in the mask drawables
			// and the frame from thumbsGroup2.
			switch(ThumbnailIds.thumbIndex)
			{
			case 0:
				imageView2 = (ImageView) findViewById(R.id.image2);
				imageView2.setId(2);
	   			layout2 = (MFLayout) findViewById(R.id.image2Lyt);
	   			layout2.setMask(R.drawable.frame_mask_2_1_2);
	   			layout1.setMask(R.drawable.frame_mask_2_1_1);
	   			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup2[0]);
	   			imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 1:
				imageView2 = (ImageView) findViewById(R.id.image2);
				imageView2.setId(2);
	   			layout2 = (MFLayout) findViewById(R.id.image2Lyt);
	   			layout2.setMask(R.drawable.frame_mask_2_2_2);
	   			layout1.setMask(R.drawable.frame_mask_2_2_1);
	   			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup2[1]);
	   			imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 2:
				imageView2 = (ImageView) findViewById(R.id.image2);
				imageView2.setId(2);
	   			layout2 = (MFLayout) findViewById(R.id.image2Lyt);
	   			layout2.setMask(R.drawable.frame_mask_2_3_2);
	   			layout1.setMask(R.drawable.frame_mask_2_3_1);
	   			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup2[2]);
	   			imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 3:
				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
				imageView2 = (ImageView) findViewById(R.id.image2);
				imageView2.setId(2);
	   			layout1.setMask(R.drawable.frame_mask_2_4_1);
	   			layout2.setMask(R.drawable.frame_mask_2_4_2);
	   			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup2[3]);
	   			imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 4:
				imageView2 = (ImageView) findViewById(R.id.image2);
				imageView2.setId(2);
	   			layout2 = (MFLayout) findViewById(R.id.image2Lyt);
	   			layout2.setMask(R.drawable.frame_mask_2_5_2);
	   			layout1.setMask(R.drawable.frame_mask_2_5_1);
	   			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup2[4]);
	   			imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			}
			// As in the one-photo branch, frameBitmap is decoded from thumbsGroup1 at the current
			// index.
			frameBitmap = BitmapFactory.decodeResource(getResources(), ThumbnailIds.thumbsGroup1[ThumbnailIds.thumbIndex]);
		} else if(ThumbnailIds.thumbCount == 3) {
			// Three-photo frames take the frame from thumbsGroup3 before the switch; all five
			// cases then wire the same views and set no masks.
			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup3[ThumbnailIds.thumbIndex]);
			switch(ThumbnailIds.thumbIndex)
			{
			case 0:
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 1:
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 2:
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 3:
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			case 4:
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
				break;
			}
		} else if(ThumbnailIds.thumbCount == 4) {
			// Four-photo frames: cases 0 and 3 set no masks, while cases 1, 2 and 4 give each of
			// the four cells its own mask.
			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup4[ThumbnailIds.thumbIndex]);
			switch(ThumbnailIds.thumbIndex)
			{
			case 0:
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
   				
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
   
   				imageView4 = (ImageView) findViewById(R.id.image4);
   				imageView4.setId(4);
   				layout4 = (MFLayout) findViewById(R.id.image4Lyt);
   				imageView4.setOnTouchListener(new MultiTouchListener());
				break;
			
			case 1:
   				layout1.setMask(R.drawable.frame_mask_4_2_1);
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
   				layout2.setMask(R.drawable.frame_mask_4_2_2);
   				
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				layout3.setMask(R.drawable.frame_mask_4_2_3);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
   
   				imageView4 = (ImageView) findViewById(R.id.image4);
   				imageView4.setId(4);
   				layout4 = (MFLayout) findViewById(R.id.image4Lyt);
   				layout4.setMask(R.drawable.frame_mask_4_2_4);
   				imageView4.setOnTouchListener(new MultiTouchListener());
				break;
			case 2:
   				layout1.setMask(R.drawable.frame_mask_4_3_1);
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
   				layout2.setMask(R.drawable.frame_mask_4_3_2);
   				
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				layout3.setMask(R.drawable.frame_mask_4_3_3);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
   
   				imageView4 = (ImageView) findViewById(R.id.image4);
   				imageView4.setId(4);
   				layout4 = (MFLayout) findViewById(R.id.image4Lyt);
   				layout4.setMask(R.drawable.frame_mask_4_3_4);
   				imageView4.setOnTouchListener(new MultiTouchListener());
				break;
			case 3:
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
   				
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
   
   				imageView4 = (ImageView) findViewById(R.id.image4);
   				imageView4.setId(4);
   				layout4 = (MFLayout) findViewById(R.id.image4Lyt);
   				imageView4.setOnTouchListener(new MultiTouchListener());
				break;
			case 4:
   				layout1.setMask(R.drawable.frame_mask_4_5_1);
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
   				layout2.setMask(R.drawable.frame_mask_4_5_2);
   				
   				imageView3 = (ImageView) findViewById(R.id.image3);
   				imageView3.setId(3);
   				layout3 = (MFLayout) findViewById(R.id.image3Lyt);
   				layout3.setMask(R.drawable.frame_mask_4_5_3);
   				imageView3.setOnTouchListener(new MultiTouchListener());
   				imageView2.setOnTouchListener(new MultiTouchListener());
   
   				imageView4 = (ImageView) findViewById(R.id.image4);
   				imageView4.setId(4);
   				layout4 = (MFLayout) findViewById(R.id.image4Lyt);
   				layout4.setMask(R.drawable.frame_mask_4_5_4);
   				imageView4.setOnTouchListener(new MultiTouchListener());
				break;
			}
		} else if(ThumbnailIds.thumbCount == 5) {
			// Five-photo frames use thumbsGroup5. Cases 1 and 2 also wire a second photo; cases 3
			// and 4 set only a mask on the first cell.
			frameView.setBackgroundResource(ThumbnailIds.thumbsGroup5[ThumbnailIds.thumbIndex]);
			switch(ThumbnailIds.thumbIndex)
			{
			case 0:
				break;
			case 1:
   				// setOnTouchListener replaces the listener attached earlier in onCreate, so the
   				// first photo's gesture state starts over from an identity matrix.
   				imageView1.setOnTouchListener(new MultiTouchListener());
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
   				imageView2.setOnTouchListener(new MultiTouchListener());
   				break;
			case 2:
   				imageView1.setOnTouchListener(new MultiTouchListener());
   				imageView2 = (ImageView) findViewById(R.id.image2);
   				imageView2.setId(2);
   				layout2 = (MFLayout) findViewById(R.id.image2Lyt);
   				imageView2.setOnTouchListener(new MultiTouchListener());
   				break;
			case 3:
   				layout1.setMask(R.drawable.frame_mask_5_4);
   				break;
			case 4:
				layout1.setMask(R.drawable.frame_mask_5_5);
				break;
			}
		}
		
		// Both must run before loadSelectedImages: saving needs tempFile, and the loaders read
		// screenWidth and screenHeight.
		createTempFile();
		this.readScreenSize();
		
		// Without the extra nothing is loaded and the cells keep whatever the layout file shows.
		selectedPaths = getIntent().getStringArrayExtra("all_path");
		if(selectedPaths != null)
			loadSelectedImages();
		
		// Built after the photos load; only the strip's click callback uses them.
		gpuImage = new GPUImage(this);
        filterFactory = new FilterFactory();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.effectGallery);
        // Horizontal strip of filter thumbnails.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.ItemClickCallback() {
			
			@Override
			public void onLongItemClick(View childView, int position) {
			}
			
			@Override
			public void onItemClick(View childView, int position) {
				// The strip position indexes filterTypes, and createFilter builds a new filter
				// object on every tap.
				gpuImage.setFilter(filterFactory.createFilter(filterFactory.filterTypes.get(position)));
				Bitmap bit = null;
				// The filter always runs on the stored original, so a second filter replaces the
				// first instead of stacking on it. Only the view gets the filtered bitmap; photo1
				// to photo4 keep the originals.
				if(selectedImageIndex == 1) {
					bit = gpuImage.getBitmapWithFilterApplied(photo1);
					imageView1.setImageBitmap(bit);
				} else if(selectedImageIndex == 2) {
					bit = gpuImage.getBitmapWithFilterApplied(photo2);
					imageView2.setImageBitmap(bit);
				} else if(selectedImageIndex == 3) {
					bit = gpuImage.getBitmapWithFilterApplied(photo3);
					imageView3.setImageBitmap(bit);
				} else if(selectedImageIndex == 4) {
					bit = gpuImage.getBitmapWithFilterApplied(photo4);
					imageView4.setImageBitmap(bit);
				}
				// Clears the image held by gpuImage so the next tap starts from the photo it is
				// given.
				gpuImage.deleteImage();
			}
		}));
        // The adapter shows the same 21 thumbnails whose positions the click callback maps to
        // filterTypes.
        recyclerView.setAdapter(new FilterAdapter(this, filterThumbs));

		findViewById(R.id.saveBtn).setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// AdView needs the activity's destroy, pause and resume forwarded; the null checks cover a
		// layout without an adView.
		if (adView != null) {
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
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		if (interstitialAds != null) {
			// Asks for a new interstitial each time the screen comes back, ready for the next
			// save.
			interstitialAds.loadAd();
		}
	}
	
	/**
	 * Blurs the first photo into the layout background. The constructor decodes on the thread that
	 * builds the task, doInBackground blurs off the UI thread, and onPostExecute sets the
	 * background back on the UI thread.
	 */
	class BlurBackgroundTask extends AsyncTask<Integer, Void, Bitmap> {

		Bitmap blurredBitmap;

		public BlurBackgroundTask() {
			// blurredBitmap is a per-task field with no initial value, so it is still null when
			// the constructor reaches this check.
			if(blurredBitmap != null) {
				blurredBitmap.recycle();
			}
			// Cropped to the full screen size rather than the square used in the cells.
			blurredBitmap = loadCropBitmap(firstPath);
		}

		@Override
		protected Bitmap doInBackground(Integer... radius) {
			return applyBlur(radius);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			showBackground(result);
		}

		protected Bitmap applyBlur(Integer... radius) {
			// The radius is raised by one, so execute(23) blurs with 24; the result replaces the
			// field and is returned.
			blurredBitmap = BitmapEffects.blur(MasterActivity.this, blurredBitmap, radius[0] + 1);
			return blurredBitmap;
		}

		protected void showBackground(Bitmap result) {
			super.onPostExecute(result);
			// The blurred bitmap becomes the background of the composed layout, so it also appears
			// in the saved snapshot.
			mainLayout.setBackgroundDrawable(new BitmapDrawable(result));
		}

	}
	
	
	/**
	 * Turns one-finger drags into moves and two-finger gestures into scale and rotation of one
	 * ImageView's image matrix, and marks that view as selected.
	 */
	private class MultiTouchListener implements View.OnTouchListener {
		
		/**
		 * savedMatrix is the transform at gesture start; each move rebuilds matrix from it, so
		 * deltas are measured from the start and do not pile up.
		 */
		private Matrix savedMatrix = new Matrix();
		private Matrix matrix = new Matrix();
	    /**
	     * 0 means no gesture, 1 a one-finger drag, 2 a two-finger pinch and rotate.
	     */
	    int mode = 0;
	    PointF startPoint = new PointF();
	    PointF midPoint = new PointF();
	    float oldDist = 1f;
	    private float startRotation;
	    float downX,downY,moveX,moveY;
		
	    /**
	     * Distance between the first two pointers, e.g. (0,0) and (300,400) give 500; the event
	     * must carry at least two pointers.
	     */
	    private double spacing(MotionEvent event) {
	        double x = event.getX(0) - event.getX(1);
	        double y = event.getY(0) - event.getY(1);
	        return Math.sqrt(x * x + y * y);
	    }
	    
	    /**
	     * Midpoint of the first two pointers, e.g. (100,100) and (300,500) give (200,300); scaling
	     * is anchored here.
	     */
	    private void calculateMidPoint(PointF point, MotionEvent event) {
	        float x = event.getX(0) + event.getX(1);
	        float y = event.getY(0) + event.getY(1);
	        point.set(x / 2, y / 2);
	    }
	    
	    /**
	     * Angle in degrees of the line from the second pointer to the first, from atan2, so within
	     * -180 to 180; a delta of (1,1) gives 45.
	     */
	    private float rotation(MotionEvent event) {
	        double delta_x = (event.getX(0) - event.getX(1));
	        double delta_y = (event.getY(0) - event.getY(1));
	        double radians = Math.atan2(delta_y, delta_x);
	        return (float) Math.toDegrees(radians);
	    }
	    
	    
	    
		@SuppressLint("ResourceType")
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			// Ids 1 to 4 come from setId in onCreate; any other id keeps the previous selection.
			if (view.getId() == 1) {
				selectedImageIndex = 1;
			}
			else if (view.getId() == 2) {
			selectedImageIndex = 2;
			}
			else if (view.getId() == 3) 
			{
				selectedImageIndex = 3;
			} 
			else if (view.getId() == 4)
			{
				selectedImageIndex = 4;
			}
			else if (view.getId() == 5)
			{
				selectedImageIndex = 5;
			}
			
			ImageView imageView = (ImageView) view;
	        // ACTION_MASK removes the pointer-index bits, so POINTER_DOWN and POINTER_UP match
	        // whichever finger caused them.
	        switch (event.getAction() & MotionEvent.ACTION_MASK) {
	        case MotionEvent.ACTION_DOWN:
	            // A new drag starts from the current transform and the first touch point.
	            savedMatrix.set(matrix);
	            startPoint.set(event.getX(), event.getY());
	            downX = event.getX();
	            downY = event.getY();	
	            mode = 1;
	            break;
	        case MotionEvent.ACTION_POINTER_DOWN:
	            // On the second finger the angle, spacing and midpoint are recorded and the
	            // current transform is saved, so the move steps below work relative to this
	            // moment.
	            startRotation = rotation(event);
	            oldDist = (float) spacing(event);
	            savedMatrix.set(matrix);
	            calculateMidPoint(midPoint, event);
	            mode = 2;
	            break;
	        case MotionEvent.ACTION_UP:
	        // Lifting any finger ends the gesture; later moves do nothing until a new ACTION_DOWN,
	        // even if one finger is still down.
	        case MotionEvent.ACTION_POINTER_UP:
	            mode = 0;
	            break;	
	        case MotionEvent.ACTION_MOVE:	
	        	moveX = event.getX();
	            moveY = event.getY();

	            float valueX = Math.abs(Math.abs(downX) - Math.abs(moveX));

	            float valueY = Math.abs(Math.abs(downY) - Math.abs(moveY));
	            if (valueX > 10.0f) {
	                // you are moving right to left or left to right
	            }


	            if (valueY > 10.0f) {
	                // up to bottom or other around
	            }
	            // Drag: translation from the start point to the current point, e.g. start
	            // (100,100) and now (130,90) give (30,-10).
	            if (mode == 1) {
	                matrix.set(savedMatrix);
	                matrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
	            } else if (mode == 2) {
	                float newDist = (float) spacing(event);
	                matrix.set(savedMatrix);
	                float scale;
	                // Scaling applies only while the fingers are more than 10 px apart; the factor
	                // is the new spacing over the old, e.g. 200 to 300 px gives 1.5, anchored at
	                // the saved midpoint.
	                if (newDist > 10f) {
	                    scale = newDist / oldDist;
	                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
	                }
	                // Rotation by the change in finger angle, e.g. from 10 to 40 degrees turns by
	                // 30, about the view's centre and after the scale.
	                float newRot = rotation(event);
	                float r = newRot - startRotation;
	                matrix.postRotate(r, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
	            }
	            break;
	        }
	        // The matrix is set on every event; returning true keeps the later events of the
	        // gesture coming to this listener.
	        imageView.setImageMatrix(matrix);
	        return true;
	    }    

	}
	/**
	 * Inner, non-static class, so it can reach the activity's resources and context when building
	 * filters.
	 */
	public class FilterFactory {

	    /**
	     * Order here is the strip order, matched one to one with filterThumbs.
	     */
	    public List<FilterType> filterTypes = new LinkedList<FilterType>();

	    public FilterFactory() {
	        filterTypes.add(FilterType.I_1977);
	        filterTypes.add(FilterType.I_AMARO);
	        filterTypes.add(FilterType.I_BRANNAN);
	        filterTypes.add(FilterType.I_EARLYBIRD);
	        filterTypes.add(FilterType.I_HEFE);
	        filterTypes.add(FilterType.I_HUDSON);
	        filterTypes.add(FilterType.I_INKWELL);
	        filterTypes.add(FilterType.I_LOMO);
	        filterTypes.add(FilterType.I_LORDKELVIN);
	        filterTypes.add(FilterType.I_NASHVILLE);
	        filterTypes.add(FilterType.I_SIERRA);
	        filterTypes.add(FilterType.I_SUTRO);
	        filterTypes.add(FilterType.I_TOASTER);
	        filterTypes.add(FilterType.I_VALENCIA);
	        filterTypes.add(FilterType.I_WALDEN);
	        filterTypes.add(FilterType.I_XPROII);
	        filterTypes.add(FilterType.CONTRAST);
	        filterTypes.add(FilterType.SEPIA);
	        filterTypes.add(FilterType.VIGNETTE);
	        filterTypes.add(FilterType.TONE_CURVE);
	        filterTypes.add(FilterType.LOOKUP_AMATORKA);
	    }

	    /**
	     * Maps a type to a new filter with fixed settings; each call returns a fresh object.
	     */
	    private GPUImageFilter createFilter(final FilterType type) {
	    	switch (type) 
	    	{
	    	case CONTRAST:
    			// Contrast 2.0 strengthens the difference between light and dark areas.
    			return new GPUImageContrastFilter(2.0f);
	    	case GAMMA:
                return new GPUImageGammaFilter(2.0f);
            case INVERT:
                return new GPUImageColorInvertFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case HUE:
                return new GPUImageHueFilter(90.0f);
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter(1.5f);
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case SHARPEN:
                GPUImageSharpenFilter sharpness = new GPUImageSharpenFilter();
                sharpness.setSharpness(2.0f);
                return sharpness;
            case SOBEL_EDGE_DETECTION:
                return new GPUImageSobelEdgeDetectionFilter();
            case THREE_X_THREE_CONVOLUTION:
                GPUImage3x3ConvolutionFilter convolution = new GPUImage3x3ConvolutionFilter();
                // Weights the left column negative and the right column positive, so the output
                // responds to brightness changes across x.
                convolution.setConvolutionKernel(new float[]{
                        -1.0f, 0.0f, 1.0f,
                        -2.0f, 0.0f, 2.0f,
                        -1.0f, 0.0f, 1.0f
                });
                return convolution;
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case FILTER_GROUP:
                // The group runs its filters in list order: contrast, directional edge detection,
                // then grayscale.
                List<GPUImageFilter> filters = new LinkedList<GPUImageFilter>();
                filters.add(new GPUImageContrastFilter());
                filters.add(new GPUImageDirectionalSobelEdgeDetectionFilter());
                filters.add(new GPUImageGrayscaleFilter());
                return new GPUImageFilterGroup(filters);
            case SATURATION:
                return new GPUImageSaturationFilter(1.0f);
            case EXPOSURE:
                return new GPUImageExposureFilter(0.0f);
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter(0.0f, 1.0f);
            case MONOCHROME:
                // Intensity 1.0 with the colour given as red, green, blue and alpha in the range 0
                // to 1.
                return new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f});
            case OPACITY:
                return new GPUImageOpacityFilter(1.0f);
            case RGB:
                return new GPUImageRGBFilter(1.0f, 1.0f, 1.0f);
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter(5000.0f, 0.0f);
            case VIGNETTE:
                PointF centerPoint = new PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                // Centre (0.5, 0.5) in normalised image coordinates, black vignette colour,
                // shading from 0.3 to 0.75 of the distance from the centre.
                return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurveFilter = new GPUImageToneCurveFilter();
                // The curve is read from a raw resource stream each time this filter is built.
                toneCurveFilter.setFromCurveFileInputStream(getResources().openRawResource(R.raw.tone_cuver_sample));
                return toneCurveFilter;
            case BLEND_COLOR_BURN:
                return createBlendFilter(GPUImageColorBurnBlendFilter.class);
            case BLEND_COLOR_DODGE:
                return createBlendFilter(GPUImageColorDodgeBlendFilter.class);
            case BLEND_DARKEN:
                return createBlendFilter(GPUImageDarkenBlendFilter.class);
            case BLEND_DIFFERENCE:
                return createBlendFilter(GPUImageDifferenceBlendFilter.class);
            case BLEND_DISSOLVE:
                return createBlendFilter(GPUImageDissolveBlendFilter.class);
            case BLEND_EXCLUSION:
                return createBlendFilter(GPUImageExclusionBlendFilter.class);
            case BLEND_SOURCE_OVER:
                return createBlendFilter(GPUImageSourceOverBlendFilter.class);
            case BLEND_HARD_LIGHT:
                return createBlendFilter(GPUImageHardLightBlendFilter.class);
            case BLEND_LIGHTEN:
                return createBlendFilter(GPUImageLightenBlendFilter.class);
            case BLEND_ADD:
                return createBlendFilter(GPUImageAddBlendFilter.class);
            case BLEND_DIVIDE:
                return createBlendFilter(GPUImageDivideBlendFilter.class);
            case BLEND_MULTIPLY:
                return createBlendFilter(GPUImageMultiplyBlendFilter.class);
            case BLEND_OVERLAY:
                return createBlendFilter(GPUImageOverlayBlendFilter.class);
            case BLEND_SCREEN:
                return createBlendFilter(GPUImageScreenBlendFilter.class);
            case BLEND_ALPHA:
                return createBlendFilter(GPUImageAlphaBlendFilter.class);
            case BLEND_COLOR:
                return createBlendFilter(GPUImageColorBlendFilter.class);
            case BLEND_HUE:
                return createBlendFilter(GPUImageHueBlendFilter.class);
            case BLEND_SATURATION:
                return createBlendFilter(GPUImageSaturationBlendFilter.class);
            case BLEND_LUMINOSITY:
                return createBlendFilter(GPUImageLuminosityBlendFilter.class);
            case BLEND_LINEAR_BURN:
                return createBlendFilter(GPUImageLinearBurnBlendFilter.class);
            case BLEND_SOFT_LIGHT:
                return createBlendFilter(GPUImageSoftLightBlendFilter.class);
            case BLEND_SUBTRACT:
                return createBlendFilter(GPUImageSubtractBlendFilter.class);
            case BLEND_CHROMA_KEY:
                return createBlendFilter(GPUImageChromaKeyBlendFilter.class);
            case BLEND_NORMAL:
                return createBlendFilter(GPUImageNormalBlendFilter.class);
            case LOOKUP_AMATORKA:
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup filter's colour table comes from a drawable decoded on each call.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                return lookupFilter;
            case I_1977:
            	// The named filters take the base context, through which they can load their own
            	// resources.
            	return  new Filter1977(getBaseContext());
            case I_AMARO:
            	return  new FilterAmaro(getBaseContext());
            case I_BRANNAN:
            	return  new FilterBrannan(getBaseContext());
            case I_EARLYBIRD:
            	return  new FilterEarlybird(getBaseContext());
            case I_HEFE:
            	return  new FilterHefe(getBaseContext());
            case I_HUDSON:
            	return  new FilterHudson(getBaseContext());
            case I_INKWELL:
            	return  new FilterInkwell(getBaseContext());
            case I_LOMO:
            	return  new FilterLomo(getBaseContext());
            case I_LORDKELVIN:
            	return  new FilterLordKelvin(getBaseContext());
            case I_NASHVILLE:
            	return  new FilterNashville(getBaseContext());
            case I_RISE:
            	return  new FilterRise(getBaseContext());
            case I_SIERRA:
            	return  new FilterSierra(getBaseContext());
            case I_SUTRO:
            	return  new FilterSutro(getBaseContext());
            case I_TOASTER:
            	return  new FilterToaster(getBaseContext());
            case I_VALENCIA:
            	return  new FilterValencia(getBaseContext());
            case I_WALDEN:
            	return  new FilterWalden(getBaseContext());
            case I_XPROII:
            	return  new FilterXproII(getBaseContext());
            default:
                // Every constant in FilterType has a case above, so this is reached only if a
                // constant is added without one.
                throw new IllegalStateException("No filter of that type!");
	    	}
	   }

	    /**
	     * Builds a two-input blend filter by reflection, which needs a public no-argument
	     * constructor in filterClass.
	     */
	    private GPUImageFilter createBlendFilter(Class<? extends GPUImageTwoInputFilter> filterClass) {
	        try {
	            GPUImageTwoInputFilter filter = filterClass.newInstance();
	            // The app's launcher icon is the second input that the photo is blended with.
	            filter.setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
	            return filter;
	        } catch (Exception e) {
	            e.printStackTrace();
	            return null;
	        }
	    }
	}

	/**
	 * Every filter kind createFilter can build; only the 21 listed in FilterFactory's constructor
	 * appear in the strip.
	 */
	enum FilterType {
	    CONTRAST,
	    GRAYSCALE,
	    SHARPEN,
	    SEPIA,
	    SOBEL_EDGE_DETECTION,
	    THREE_X_THREE_CONVOLUTION,
	    FILTER_GROUP,
	    EMBOSS,
	    POSTERIZE,
	    GAMMA,
	    BRIGHTNESS,
	    INVERT,
	    HUE,
	    PIXELATION,
	    SATURATION,
	    EXPOSURE,
	    HIGHLIGHT_SHADOW,
	    MONOCHROME,
	    OPACITY,
	    RGB,
	    WHITE_BALANCE,
	    VIGNETTE,
	    TONE_CURVE,
	    BLEND_COLOR_BURN,
	    BLEND_COLOR_DODGE,
	    BLEND_DARKEN,
	    BLEND_DIFFERENCE,
	    BLEND_DISSOLVE,
	    BLEND_EXCLUSION,
	    BLEND_SOURCE_OVER,
	    BLEND_HARD_LIGHT,
	    BLEND_LIGHTEN,
	    BLEND_ADD,
	    BLEND_DIVIDE,
	    BLEND_MULTIPLY,
	    BLEND_OVERLAY,
	    BLEND_SCREEN,
	    BLEND_ALPHA,
	    BLEND_COLOR,
	    BLEND_HUE,
	    BLEND_SATURATION,
	    BLEND_LUMINOSITY,
	    BLEND_LINEAR_BURN,
	    BLEND_SOFT_LIGHT,
	    BLEND_SUBTRACT,
	    BLEND_CHROMA_KEY,
	    BLEND_NORMAL,
	    LOOKUP_AMATORKA,
	    I_1977,
	    I_AMARO,
	    I_BRANNAN,
	    I_EARLYBIRD,
	    I_HEFE,
	    I_HUDSON,
	    I_INKWELL,
	    I_LOMO,
	    I_LORDKELVIN,
	    I_NASHVILLE,
	    I_RISE,
	    I_SIERRA,
	    I_SUTRO,
	    I_TOASTER,
	    I_VALENCIA,
	    I_WALDEN,
	    I_XPROII
	}	
}
