/*
 * Raises contrast to 1.5 and saturation to 1.3, then applies a black vignette centred in the frame
 * that starts at distance 0.3 and is full at 0.75. The contrast pass maps 0.7 to (0.7−0.5)×1.5+0.5
 * = 0.8.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Hefe: a high-contrast, saturated look with dark corners. */
public class FilterHefe extends GPUImageFilterGroup {

    public FilterHefe(Context context) {
        addFilter(new GPUImageContrastFilter(1.5f));
        addFilter(new GPUImageSaturationFilter(1.3f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
