/*
 * Starts MainActivity through Robolectric's full setup lifecycle. It checks the window flags and
 * the content view, then checks that each GetTexturePtr call binds and uploads a new texture and
 * publishes its name in static fields.
 */
package com.jalvevan.dvrlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GLRecorder.GLES20Calls.class, GLRecorder.GLUtilsCalls.class})
public class MainActivityTest
{
	@Test
	public void startsFullScreenWithUnityPlayerAsContent()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Window window = activity.getWindow();

		// FLAG_FULLSCREEN is a single bit in the flags mask, so any non-zero result means it is
		// set.
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The player view is read reflectively and must be the very instance placed first in the
		// content view.
		assertSame(ReflectionHelpers.getField(activity, "mUnityPlayer"), content.getChildAt(0));
	}

	@Test
	public void getTexturePtrMakesANewTextureOfThePictureEachCall()
	{
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cleared after setup so the log holds only what GetTexturePtr does.
		GLRecorder.calls.clear();

		int first = activity.GetTexturePtr(1280, 768);
		// Exactly one bind and one upload, with no draw.
		assertEquals(List.of("bind " + first, "upload 2130837507"), GLRecorder.calls);
		assertEquals(first, MainActivity.sysTextureName);
		assertEquals(first, MainActivity.systexturenames[0]);

		int second = activity.GetTexturePtr(1280, 768);
		// A different name on the second call shows that a texture is not reused, and
		// sysTextureName follows the latest one.
		assertNotEquals(first, second);
		assertEquals(second, MainActivity.sysTextureName);
	}
}
