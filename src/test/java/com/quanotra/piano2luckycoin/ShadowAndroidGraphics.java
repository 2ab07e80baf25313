package com.quanotra.piano2luckycoin;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Robolectric has no EGL, so the OpenGL ES 2.0 check answers as a device does.
 */
@Implements(AndroidGraphics.class)
public class ShadowAndroidGraphics {
    /**
     * Always answers true, so AndroidGraphics takes its GL20 path on the host as it would on a
     * device.
     */
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
