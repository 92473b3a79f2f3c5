/*
 * Stand-in for the Cocos2d-x engine's GL surface view (the engine and its renderer are not rebuilt here):
 * a plain view that takes the surface's place and remembers the pixel format asked for.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
    private static int format = PixelFormat.OPAQUE;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public static void setFormatOpaque() {
        format = PixelFormat.OPAQUE;
    }

    public static void setFormatTranslucent() {
        format = PixelFormat.TRANSLUCENT;
    }

    public static int getFormat() {
        return format;
    }
}
