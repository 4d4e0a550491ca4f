/*
 * Scales red by 1.2 and blue by 0.8, raises contrast to 1.3, then darkens toward black around the
 * centre from distance 0.3 to 0.75. A red of 0.6 becomes 0.72, then (0.72−0.5)×1.3+0.5 = 0.786.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Toaster: a burnt, warm look with dark corners. */
public class FilterToaster extends GPUImageFilterGroup {

    public FilterToaster(Context context) {
        addFilter(new GPUImageRGBFilter(1.2f, 1.0f, 0.8f));
        addFilter(new GPUImageContrastFilter(1.3f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
