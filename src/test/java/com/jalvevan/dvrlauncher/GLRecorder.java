/*
 * Replaces Robolectric's GLES20 and GLUtils shadows with ones that add one text entry to the
 * static calls list for each recorded call. Tests then compare that ordered log with the strings
 * they expect. Tests register both shadow classes through @Config. The list and matrix are static,
 * so they keep their values across tests; each test clears calls right before the part it checks.
 */
package com.jalvevan.dvrlauncher;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Records what reaches the GPU, which Robolectric's GLES20 shadow does not draw: the bound texture,
 * the drawable uploaded to it, each quad's first corner and each draw, in order.
 */
public class GLRecorder
{
	public static final List<String> calls = new ArrayList<>();
	/**
	 * Copy of the last matrix passed to glUniformMatrix4fv; null until the first upload.
	 */
	public static float[] matrix;

	@Implements(GLES20.class)
	public static class GLES20Calls extends ShadowGLES20
	{
		@Implementation protected static void glUseProgram(int program) { calls.add("use " + program); }
		@Implementation protected static void glBindTexture(int target, int texture) { calls.add("bind " + texture); }
		/**
		 * Only the index count is logged; a quad drawn as two triangles shows as "draw 6".
		 */
		@Implementation protected static void glDrawElements(int mode, int count, int type, Buffer indices) { calls.add("draw " + count); }

		@Implementation
		protected static void glVertexAttribPointer(int index, int size, int type, boolean normalized, int stride, Buffer ptr)
		{
			// The cast throws ClassCastException if any buffer type other than FloatBuffer is
			// passed.
			FloatBuffer corners = (FloatBuffer) ptr;
			// Only pointers with three components per vertex are logged, as the first vertex's x
			// and y, for example "at 256.0,1184.0".
			if (size == 3) calls.add("at " + corners.get(0) + "," + corners.get(1));
		}

		@Implementation
		protected static void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset)
		{
			// The array is cloned so that later writes by the caller do not change the recorded
			// matrix.
			matrix = value.clone();
		}
	}

	@Implements(GLUtils.class)
	public static class GLUtilsCalls
	{
		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border)
		{
			// Records the resource id the bitmap was decoded from, so tests can name the uploaded
			// picture by that id.
			calls.add("upload " + shadowOf(bitmap).getCreatedFromResId());
		}
	}
}
