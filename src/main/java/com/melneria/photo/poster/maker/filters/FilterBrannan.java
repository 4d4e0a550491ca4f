/*
 * Applies half-strength sepia and then contrast 1.4. A toned value of 0.6 therefore spreads to
 * (0.6−0.5)×1.4+0.5 = 0.64.
 */
package com.melneria.photo.poster.maker.filters;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;

/** Brannan: a metallic, high-contrast sepia look. */
public class FilterBrannan extends GPUImageFilterGroup {

    public FilterBrannan(Context context) {
        addFilter(new GPUImageSepiaToneFilter(0.5f));
        addFilter(new GPUImageContrastFilter(1.4f));
    }
}
