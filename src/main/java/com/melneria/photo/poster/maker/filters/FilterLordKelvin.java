/*
 * Scales red by 1.3, green by 1.05 and blue by 0.7, then raises saturation to 1.2. A red of 0.8
 * would become 1.04, so it is clamped to 1.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;

/** LordKelvin: a strong warm, orange look. */
public class FilterLordKelvin extends GPUImageFilterGroup {

    public FilterLordKelvin(Context context) {
        addFilter(new GPUImageRGBFilter(1.3f, 1.05f, 0.7f));
        addFilter(new GPUImageSaturationFilter(1.2f));
    }
}
