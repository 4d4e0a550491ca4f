// Stand-in for the device's GPU under Robolectric: GPUImage's off-screen GL surface. It runs the
// renderer's callbacks but executes no shader, so it reads back the picture uploaded first since
// it was made (the photo), copied into a bitmap of its size.
package com.melneria.photo.poster.maker.gpu;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.PixelBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PixelBuffer.class)
public class ShadowPixelBuffer {
    private static Bitmap firstUpload;
    private int width;
    private int height;
    private GLSurfaceView.Renderer renderer;

    static void uploaded(Bitmap bitmap) {
        if (firstUpload == null) {
            firstUpload = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    @Implementation
    protected void __constructor__(int width, int height) {
        this.width = width;
        this.height = height;
        firstUpload = null;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, width, height);
    }

    @Implementation
    protected Bitmap getBitmap() {
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        if (firstUpload == null) {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return Bitmap.createScaledBitmap(firstUpload, width, height, true);
    }

    /**
     * Empty here; the library's destroy frees its EGL surface and context.
     */
    @Implementation
    protected void destroy() {
    }
}
