/*
 * Stand-in for the app's native renderer, libnative-activity.so, whose sources are not in this
 * project and which is not rebuilt. It keeps the first texture name that setTextures hands it and
 * gives it back; onSurfaceChanged and onDrawFrame draw nothing.
 */
#include <jni.h>

static jint textureName;

JNIEXPORT void JNICALL Java_com_jalvevan_dvrlauncher_NativeHelper_setTextures (JNIEnv *env, jclass clazz, jintArray names)
{
	textureName = 0;
	if ((*env)->GetArrayLength (env, names) > 0)
		(*env)->GetIntArrayRegion (env, names, 0, 1, &textureName);
}

JNIEXPORT jint JNICALL Java_com_jalvevan_dvrlauncher_NativeHelper_getTextureName (JNIEnv *env, jclass clazz)
{
	return textureName;
}

JNIEXPORT jint JNICALL Java_com_jalvevan_dvrlauncher_NativeHelper_getTextureId (JNIEnv *env, jclass clazz)
{
	return Java_com_jalvevan_dvrlauncher_NativeHelper_getTextureName (env, clazz);
}

JNIEXPORT void JNICALL Java_com_jalvevan_dvrlauncher_NativeHelper_onSurfaceChanged (JNIEnv *env, jclass clazz, jint width, jint height)
{
}

JNIEXPORT void JNICALL Java_com_jalvevan_dvrlauncher_NativeHelper_onDrawFrame (JNIEnv *env, jclass clazz)
{
}
