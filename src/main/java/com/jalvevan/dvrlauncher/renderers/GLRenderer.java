/*
 * Base GLSurfaceView renderer holding the context, a frame timestamp and a static texture-name
 * array shared with subclasses; its draw and resize callbacks do nothing. onSurfaceCreated builds
 * a texture through GLTools and hands the names to the native library via
 * NativeHelper.setTextures. onResume resets mLastTime, which subclasses compare against in
 * onDrawFrame.
 */
package com.jalvevan.dvrlauncher.renderers;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.jalvevan.dvrlauncher.NativeHelper;
import com.jalvevan.dvrlauncher.egl.GLTools;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLRenderer implements GLSurfaceView.Renderer
{
	public String TAG = "GLRenderer";
	public Context mContext;
	public long mLastTime;
	public static int [] texturenames = new int[1];
	public static int textureId;

	public GLRenderer (Context mContext)
	{
		this.mContext = mContext;	
	}

	@Override
	public void onDrawFrame (GL10 gl)
	{
	}

	@Override
	public void onSurfaceChanged (GL10 gl, int width, int height)
	{
	}

	@Override
	public void onSurfaceCreated (GL10 gl, EGLConfig config)
	{
		Log.d(TAG, "GLRender.onSurfaceCreated");
        texturenames = GLTools.createPicId(mContext);
		NativeHelper.setTextures(texturenames);
	}

	public void onPause()
	{
	}

	public void onResume()
	{
		mLastTime = System.currentTimeMillis();
	}
}
