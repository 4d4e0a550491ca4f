/*
 * Adds 0.1 brightness, scales red by 1.1, green by 1.05 and blue by 0.9, then lowers contrast to
 * 0.95. A red of 0.5 becomes 0.6, then 0.66, then 0.652.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** Rise: a soft, glowing warm look. */
public class FilterRise extends GPUImageFilterGroup {

    public FilterRise(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(new GPUImageRGBFilter(1.1f, 1.05f, 0.9f));
        addFilter(new GPUImageContrastFilter(0.95f));
    }
}
