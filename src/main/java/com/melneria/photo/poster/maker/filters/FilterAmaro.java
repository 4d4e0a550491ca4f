/*
 * Runs four GPUImage passes in the order added: brightness +0.1, contrast 0.9, saturation 1.5,
 * then a black vignette.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/** Amaro: a bright, airy look with lifted colours. */
public class FilterAmaro extends GPUImageFilterGroup {

    public FilterAmaro(Context context) {
        addFilter(new GPUImageBrightnessFilter(0.1f));
        addFilter(new GPUImageContrastFilter(0.9f));
        addFilter(new GPUImageSaturationFilter(1.5f));
        // The vignette is centred at (0.5, 0.5) in texture coordinates. It starts darkening at
        // distance 0.3 and is full black at 0.75, and it runs last so the corners darken over the
        // finished colours.
        addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f));
    }
}
