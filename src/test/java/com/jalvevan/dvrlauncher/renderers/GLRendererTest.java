/*
 * Checks that GLRenderer, attached to a GLView, makes one texture from a picture when the surface
 * is created and passes its name to NativeHelper. It also checks that onResume stamps mLastTime
 * with the current time. The second test calls NativeHelper's static methods directly.
 */
package com.jalvevan.dvrlauncher.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvevan.dvrlauncher.GLRecorder;
import com.jalvevan.dvrlauncher.NativeHelper;
import com.jalvevan.dvrlauncher.views.GLView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GLRecorder.GLES20Calls.class, GLRecorder.GLUtilsCalls.class})
public class GLRendererTest
{
	@Test
	public void nativeViewHandsThePictureTextureToNativeCode()
	{
		GLView view = new GLView(RuntimeEnvironment.getApplication());
		view.setEGLContextClientVersion(2);
		GLRenderer renderer = new GLRenderer(RuntimeEnvironment.getApplication());
		view.setRenderer(renderer);
		GLRecorder.calls.clear();

		renderer.onSurfaceCreated(null, null);
		// Surface creation binds and uploads once, and it draws nothing.
		assertEquals(List.of("bind " + GLRenderer.texturenames[0], "upload 2130837507"), GLRecorder.calls);
		assertEquals(GLRenderer.texturenames[0], NativeHelper.getTextureName());

		long before = System.currentTimeMillis();
		renderer.onResume();
		// mLastTime must fall between the milliseconds read before and after onResume.
		assertTrue(renderer.mLastTime >= before && renderer.mLastTime <= System.currentTimeMillis());
	}

	@Test
	public void nativeLibraryKeepsTheFirstTextureName()
	{
		// Given {7, 9}, both getters return the first element, 7.
		NativeHelper.setTextures(new int[] {7, 9});
		assertEquals(7, NativeHelper.getTextureName());
		assertEquals(7, NativeHelper.getTextureId());
		// No assertion here: the test passes as long as these calls do not throw.
		NativeHelper.onSurfaceChanged(800, 600);
		NativeHelper.onDrawFrame();
	}
}
