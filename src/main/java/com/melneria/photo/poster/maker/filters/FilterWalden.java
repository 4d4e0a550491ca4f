/*
 * Adds 0.1 brightness, scales green by 1.05 and blue by 0.8, then lowers saturation to 0.9. A blue
 * of 0.5 becomes 0.6, then 0.48, before saturation pulls it toward gray.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** Walden: a bright, yellow-tinted look. */
public class FilterWalden extends GPUImageFilterGroup {

    public FilterWalden(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(new GPUImageRGBFilter(1.0f, 1.05f, 0.8f));
        addFilter(new GPUImageSaturationFilter(0.9f));
    }
}
