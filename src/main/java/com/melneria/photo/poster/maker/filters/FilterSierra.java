/*
 * Lowers contrast and saturation to 0.8 each, then applies a light sepia at 0.15. Running contrast
 * first pulls 0.9 to (0.9−0.5)×0.8+0.5 = 0.82, which narrows the tonal range before the toning.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Sierra: a faded, soft look. */
public class FilterSierra extends GPUImageFilterGroup {

    public FilterSierra(Context context) {
        addFilter(new GPUImageContrastFilter(0.8f));
        addFilter(new GPUImageSaturationFilter(0.8f));
        addFilter(new GPUImageSepiaToneFilter(0.15f));
    }
}
