/*
 * Applies sepia at 0.2, contrast 1.1 and brightness +0.05 in turn. Because brightness comes after
 * contrast, a value of 0.5 is unchanged by the contrast pass and ends at 0.55.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Valencia: a faded, warm vintage look. */
public class FilterValencia extends GPUImageFilterGroup {

    public FilterValencia(Context context) {
        addFilter(new GPUImageSepiaToneFilter(0.2f));
        addFilter(new GPUImageContrastFilter(1.1f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
    }
}
