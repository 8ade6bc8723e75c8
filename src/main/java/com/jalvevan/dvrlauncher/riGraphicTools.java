package com.jalvevan.dvrlauncher;

import android.opengl.GLES20;

public class riGraphicTools
{
	// Program handles, built and linked by GLJavaRenderer.onSurfaceCreated
	public static int sp_SolidColor;
	public static int sp_Image;

	/**
	 * Creates a shader of the given type (GL_VERTEX_SHADER or GL_FRAGMENT_SHADER), compiles the
	 * source into it and returns its handle. Needs a current GL context.
	 */
	public static int loadShader (int type, String shaderCode)
	{
		int shader = GLES20.glCreateShader (type);
		GLES20.glShaderSource (shader, shaderCode);
		GLES20.glCompileShader (shader);
		return shader;
	}
}
