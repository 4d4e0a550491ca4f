/*
 * Lowers saturation to 0.6, raises contrast to 1.2, and scales red and blue by 1.05 and green by
 * 0.9, each pass feeding the next.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Sutro: a muted, purple-tinted look with dark corners. */
public class FilterSutro extends GPUImageFilterGroup {

    public FilterSutro(Context context) {
        addFilter(new GPUImageSaturationFilter(0.6f));
        addFilter(new GPUImageContrastFilter(1.2f));
        addFilter(new GPUImageRGBFilter(1.05f, 0.9f, 1.05f));
        // The vignette runs last, so the corners darken over the tinted colours, from distance 0.3
        // to full black at 0.75 around the frame centre.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
