/*
 * Bare GLSurfaceView subclass that sets no renderer or GL version and adds nothing.
 */
package com.jalvevan.dvrlauncher.views;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GLView extends GLSurfaceView {

    public GLView(Context context) {
        super(context);
    }
}
