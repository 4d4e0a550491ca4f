/*
 * Scales red by 0.9 and blue by 1.2, adds 0.1 brightness, and then raises contrast to 1.2, in that
 * order. A blue value of 0.5 becomes 0.6, then 0.7, then 0.74.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Hudson: a cool, icy look. */
public class FilterHudson extends GPUImageFilterGroup {

    public FilterHudson(Context context) {
        addFilter(new GPUImageRGBFilter(0.9f, 1.0f, 1.2f));
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(new GPUImageContrastFilter(1.2f));
    }
}
