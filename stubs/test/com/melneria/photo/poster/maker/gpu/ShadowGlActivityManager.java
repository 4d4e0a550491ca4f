// Stand-in for the device's GPU under Robolectric: the device reports OpenGL ES 2.0, as a phone does,
// so that GPUImage can be made.
package com.melneria.photo.poster.maker.gpu;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@Implements(ActivityManager.class)
public class ShadowGlActivityManager extends ShadowActivityManager {

    @Implementation
    @Override
    protected ConfigurationInfo getDeviceConfigurationInfo() {
        ConfigurationInfo info = new ConfigurationInfo();
        // Always ES 2.0, with the major version in the high 16 bits.
        info.reqGlEsVersion = 0x20000;
        return info;
    }
}
