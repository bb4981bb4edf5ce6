/*
 * Stand-in for the TTMX engine's native library, libTTMX (the engine is not rebuilt here): each JNI
 * function that the Java side calls writes one line of what it received to stderr.
 */
#include <jni.h>
#include <stdio.h>

/* Writes "name(first)" or, with a second string, "name(first, second)". */
static void say(JNIEnv *env, const char *name, jstring first, jstring second)
{
    const char *a = first ? (*env)->GetStringUTFChars(env, first, NULL) : NULL;
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : NULL;
    fprintf(stderr, "[libTTMX] %s(%s%s%s)\n", name, a ? a : "null", b ? ", " : "", b ? b : "");
    if (a)
        (*env)->ReleaseStringUTFChars(env, first, a);
    if (b)
        (*env)->ReleaseStringUTFChars(env, second, b);
}

JNIEXPORT void JNICALL Java_com_ixtaren_GameActivity_initPaths(JNIEnv *env, jclass c, jstring path)
{
    say(env, "initPaths", path, NULL);
}

JNIEXPORT void JNICALL Java_com_ixtaren_GameActivity_nativeInitPackageInfo(JNIEnv *env, jclass c,
        jstring packageName, jstring versionName)
{
    say(env, "nativeInitPackageInfo", packageName, versionName);
}

JNIEXPORT void JNICALL Java_com_ixtaren_GameRender_nativeOnPause(JNIEnv *env, jclass c)
{
    fprintf(stderr, "[libTTMX] nativeOnPause()\n");
}

JNIEXPORT void JNICALL Java_com_ixtaren_GameRender_nativeOnResume(JNIEnv *env, jclass c)
{
    fprintf(stderr, "[libTTMX] nativeOnResume()\n");
}

JNIEXPORT void JNICALL Java_com_ixtaren_cutefighters2014_anysdk_UC_GameActivityUC_nativeGameLogin(
        JNIEnv *env, jclass c, jstring sid)
{
    say(env, "nativeGameLogin", sid, NULL);
}

JNIEXPORT void JNICALL Java_com_ixtaren_cutefighters2014_anysdk_UC_GameActivityUC_nativeGameLogout(
        JNIEnv *env, jclass c)
{
    fprintf(stderr, "[libTTMX] nativeGameLogout()\n");
}

JNIEXPORT void JNICALL Java_com_ixtaren_cutefighters2014_anysdk_UC_GameActivityUC_nativeIsUCVip(
        JNIEnv *env, jclass c, jint isVip)
{
    fprintf(stderr, "[libTTMX] nativeIsUCVip(%d)\n", (int) isVip);
}

JNIEXPORT void JNICALL Java_com_ixtaren_cutefighters2014_anysdk_UC_GameActivityUC_nativePaymentResult(
        JNIEnv *env, jclass c)
{
    fprintf(stderr, "[libTTMX] nativePaymentResult()\n");
}
