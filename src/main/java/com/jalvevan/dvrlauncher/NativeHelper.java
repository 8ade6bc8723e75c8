/*
 * Declares static native entry points into the native-activity library, which the static block
 * loads when the class is first initialized, before any of these methods can be called.
 */
package com.jalvevan.dvrlauncher;

// JNI Wrapper
public class NativeHelper
{
    static
    {
        System.loadLibrary("native-activity");
    }

	// Native methods
	public static native void onSurfaceChanged (int width, int height);
	public static native void onDrawFrame ();
	public static native void setTextures(int[] textures);
	public static native int getTextureId();
	public static native int getTextureName();
}
