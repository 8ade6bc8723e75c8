/*
 * Stand-in for the app's native renderer, libnative-activity.so, whose sources are not in this
 * project and which is not rebuilt. It keeps the texture names that setTextures hands it and gives
 * back the first; onSurfaceChanged and onDrawFrame draw nothing.
 */
#include <jni.h>
#include <stdlib.h>

static jint *textures;
static jsize textureCount;

JNIEXPORT void JNICALL Java_com_jalvevan_dvrlauncher_NativeHelper_setTextures (JNIEnv *env, jclass clazz, jintArray names)
{
	jsize count = (*env)->GetArrayLength (env, names);
	jint *kept = malloc (count * sizeof (jint));
	(*env)->GetIntArrayRegion (env, names, 0, count, kept);
	free (textures);
	textures = kept;
	textureCount = count;
}

JNIEXPORT jint JNICALL Java_com_jalvevan_dvrlauncher_NativeHelper_getTextureName (JNIEnv *env, jclass clazz)
{
	return textureCount > 0 ? textures[0] : 0;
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
