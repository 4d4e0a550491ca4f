/*
 * Scales red by 1.15 and blue by 0.85, adds 0.05 brightness, and then lowers contrast to 0.9. A
 * blue of 0.4 becomes 0.34, then 0.39, then (0.39−0.5)×0.9+0.5 = 0.401.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Nashville: a washed-out, pink and warm look. */
public class FilterNashville extends GPUImageFilterGroup {

    public FilterNashville(Context context) {
        addFilter(new GPUImageRGBFilter(1.15f, 1.0f, 0.85f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageContrastFilter(0.9f));
    }
}
