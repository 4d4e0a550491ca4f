/*
 * Chains three GPUImage passes, each taking the previous one's output: contrast 1.1, brightness
 * +0.05, then red ×1.1 and green ×0.95. A red value of 0.7 becomes (0.7−0.5)×1.1+0.5 = 0.72, then
 * 0.77, then 0.847.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;

/** 1977: a faded, pink-tinted look. */
public class Filter1977 extends GPUImageFilterGroup {

    public Filter1977(Context context) {
        addFilter(new GPUImageContrastFilter(1.1f));
        addFilter(new GPUImageBrightnessFilter(0.05f));
        addFilter(new GPUImageRGBFilter(1.1f, 0.95f, 1.0f));
    }
}
