/*
 * Tones the picture with sepia at 0.3 and scales red by 1.1 and blue by 0.9, each pass taking the
 * previous one's output. It then darkens toward black around the frame centre, starting at
 * distance 0.3 and fully black at 0.75.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Earlybird: a warm, faded sepia look with dark corners. */
public class FilterEarlybird extends GPUImageFilterGroup {

    public FilterEarlybird(Context context) {
        addFilter(new GPUImageSepiaToneFilter(0.3f));
        addFilter(new GPUImageRGBFilter(1.1f, 1.0f, 0.9f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
