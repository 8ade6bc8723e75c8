/*
 * Hosts an OpenGL ES 2.0 surface that hands all drawing to a GLJavaRenderer.
 */
package com.jalvevan.dvrlauncher.views;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.jalvevan.dvrlauncher.renderers.GLJavaRenderer;

public class GLJavaView extends GLSurfaceView {
    private GLJavaRenderer mRenderer;

    public GLJavaView(Context context) {
        super(context);

        // We use OpenGL ES 2.0
        this.setEGLContextClientVersion(2);

        mRenderer = new GLJavaRenderer(context);

        // Must come after the client version call and before the render mode, as GLSurfaceView
        // requires.
        this.setRenderer(mRenderer);

        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
    }
}
