/*
 * Runs the Unity player full screen with no title bar and exposes GetTexturePtr, which builds an
 * OpenGL texture from a bitmap resource and returns its name. onCreate stores the activity in the
 * static mContext, and GetTexturePtr passes that context to GLTools.createPicId, so onCreate must
 * run first. GetTexturePtr issues GLES calls, so it needs a current GL context on the calling
 * thread.
 */
package com.jalvevan.dvrlauncher;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.jalvevan.dvrlauncher.egl.GLTools;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
	private static Context mContext;
	private static String TAG = "Unity";

	public static int [] systexturenames = new int[1];
	public static int sysTextureName;

	@Override protected void onCreate (Bundle savedInstanceState)
	{
		// Window features must be requested before content is set, so this comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		super.onCreate (savedInstanceState);
		mContext = this;
		Log.d(TAG, "MainActivity.Oncreate begin");
  		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
  		setContentView(mUnityPlayer);
    }

    protected void onPause()
    {
        super.onPause();
    }

	@Override protected void onResume ()
	{
		super.onResume ();
	}

    public int GetTexturePtr (int width, int texHeight)
	{
		// width and texHeight are only logged; the texture size comes from the decoded bitmap.
		Log.d(TAG, "GetTexturePtr,width="+width+",texHeight="+texHeight);
		systexturenames = GLTools.createPicId(mContext);
		sysTextureName = systexturenames[0];
		Log.d(TAG, "MainActivity.sysTextureName = " + sysTextureName);
        return sysTextureName;
	}

}
