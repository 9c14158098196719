package co.torvobex.bubbleshooter.new_;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's EGL has no natives here: OpenGL ES 2 is there (Mesa, through the Device). */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
