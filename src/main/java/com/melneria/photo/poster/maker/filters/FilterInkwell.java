/*
 * Removes colour with a grayscale pass and then raises contrast to 1.2. A gray of 0.3 moves to
 * (0.3−0.5)×1.2+0.5 = 0.26.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

/** Inkwell: black and white. */
public class FilterInkwell extends GPUImageFilterGroup {

    public FilterInkwell(Context context) {
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageContrastFilter(1.2f));
    }
}
