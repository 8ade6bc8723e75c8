/*
 * Drives GLJavaRenderer by hand, without a GL thread, calling the surface and frame callbacks
 * directly and reading GLRecorder's log. The first test shows that setup only selects the image
 * program and that frames draw nothing until about 100 ms have passed. After that, each frame
 * draws four quads, each binding the same texture and uploading a different picture. The second
 * test shows that a texture made later by createTexturefromPicture replaces that texture in every
 * quad.
 */
package com.jalvevan.dvrlauncher.renderers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.opengl.GLSurfaceView;

import com.jalvevan.dvrlauncher.GLRecorder;
import com.jalvevan.dvrlauncher.riGraphicTools;
import com.jalvevan.dvrlauncher.views.GLJavaView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {GLRecorder.GLES20Calls.class, GLRecorder.GLUtilsCalls.class})
public class GLJavaRendererTest
{
	/** Surface created and sized 800x600, as the GL thread starts a renderer. */
	private static GLJavaRenderer started(GLJavaRenderer renderer)
	{
		// Null is passed for the GL10 and EGLConfig arguments because the callbacks are invoked
		// directly.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, 800, 600);
		return renderer;
	}

	@Test
	public void javaViewDrawsTheFourPicturesAfter100ms() throws Exception
	{
		GLJavaView view = new GLJavaView(RuntimeEnvironment.getApplication());
		// setEGLContextClientVersion stores the client version in this private field.
		assertEquals(2, (int) ReflectionHelpers.getField(view, "mEGLContextClientVersion"));
		assertEquals(GLSurfaceView.RENDERMODE_CONTINUOUSLY, view.getRenderMode());
		GLRecorder.calls.clear();
		// The renderer the view installed is read from GLSurfaceView's private field.
		GLJavaRenderer renderer = started(ReflectionHelpers.getField(view, "mRenderer"));

		assertNotEquals(riGraphicTools.sp_SolidColor, riGraphicTools.sp_Image);
		assertEquals(List.of("use " + riGraphicTools.sp_Image), GLRecorder.calls);
		GLRecorder.calls.clear();
		renderer.onDrawFrame(null);
		// A frame drawn straight after setup logs nothing.
		assertEquals(List.of(), GLRecorder.calls);

		// 150 ms passes the 100 ms delay with margin.
		Thread.sleep(150);
		renderer.onDrawFrame(null);
		String texture = "bind " + GLRenderer.texturenames[0];
		// Quads step 256 pixels in x, three to a row; the fourth wraps to x 0 and sits 256 lower
		// (1184 to 928).
		assertEquals(List.of(
				texture, "upload 2130837505", "at 0.0,1184.0", "draw 6",
				texture, "upload 2130837506", "at 256.0,1184.0", "draw 6",
				texture, "upload 2130837507", "at 512.0,1184.0", "draw 6",
				texture, "upload 2130837508", "at 0.0,928.0", "draw 6"), GLRecorder.calls);
		// pixel space: x 0..800 and y 0..600 map to -1..1
		float[] m = GLRecorder.matrix;
		// In this column-major ortho matrix, m[0] = 2/800 = 0.0025 and m[5] = 2/600, while m[12]
		// and m[13] shift the result by -1.
		assertEquals(2f / 800, m[0], 1e-6f);
		assertEquals(2f / 600, m[5], 1e-6f);
		assertEquals(-1f, m[12], 1e-6f);
		assertEquals(-1f, m[13], 1e-6f);
	}

	@Test
	public void laterFramesBindTheTextureMadeFromAPicture() throws Exception
	{
		GLJavaRenderer renderer = started(new GLJavaRenderer(RuntimeEnvironment.getApplication()));
		int before = GLRenderer.texturenames[0];
		GLRecorder.calls.clear();

		int name = renderer.createTexturefromPicture(2130837506);
		// The returned name is new, not the one made at surface creation.
		assertNotEquals(before, name);
		assertEquals(List.of("bind " + name, "upload 2130837506"), GLRecorder.calls);

		Thread.sleep(150);
		GLRecorder.calls.clear();
		renderer.onDrawFrame(null);
		List<String> binds = new ArrayList<>(GLRecorder.calls);
		// Only bind entries are kept, so the check ignores uploads and draws.
		binds.removeIf(call -> !call.startsWith("bind"));
		assertEquals(List.of("bind " + name, "bind " + name, "bind " + name, "bind " + name), binds);
	}
}
