// Stand-in for the device's GPU under Robolectric: a picture uploaded as a texture is taken in
// (the pixel buffer stand-in keeps the first one) and the upload succeeds.
package com.melneria.photo.poster.maker.gpu;

import android.graphics.Bitmap;
import android.opengl.GLUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GLUtils.class)
public class ShadowGLUtils {

    @Implementation
    protected static int native_texImage2D(int target, int level, int internalformat, Bitmap bitmap, int type, int border) {
        ShadowPixelBuffer.uploaded(bitmap);
        // Reports success; no texture is created.
        return 0;
    }
}
