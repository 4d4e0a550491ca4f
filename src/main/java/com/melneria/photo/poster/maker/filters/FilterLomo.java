/*
 * Raises contrast to 1.6 and saturation to 1.4, then darkens toward black around the frame centre.
 * Its vignette starts at distance 0.2 and is full at 0.6, nearer the centre than the 0.3 to 0.75
 * range the other vignette filters here use.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Lomo: a strong, saturated look with heavy dark corners. */
public class FilterLomo extends GPUImageFilterGroup {

    public FilterLomo(Context context) {
        addFilter(new GPUImageContrastFilter(1.6f));
        addFilter(new GPUImageSaturationFilter(1.4f));
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.2f, 0.6f));
    }
}
