// Stand-in for Unity's player (the host engine, not rebuilt): only the members that MainActivity
// uses. The player's view is a plain empty view.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class UnityPlayerActivity extends Activity
{
	protected View mUnityPlayer;

	@Override protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		mUnityPlayer = new View (this);
	}
}
