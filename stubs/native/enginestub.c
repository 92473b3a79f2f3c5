/*
 * Stand-in for the game engine's native side (the Cocos2d-x C++ game is a host program, not rebuilt here).
 * Every `native`/`external` method that the Java side declares lands here and is handed on to
 * org.cocos2dx.lib.EngineStub.record(name, args), which records and prints the call and, where the
 * engine returns a value, answers from the input.
 */
#include <jni.h>
#include <sys/stat.h>

static jobject box(JNIEnv *env, const char *cls, const char *sig, jvalue v) {
    jclass c = (*env)->FindClass(env, cls);
    jmethodID m = (*env)->GetStaticMethodID(env, c, "valueOf", sig);
    return (*env)->CallStaticObjectMethodA(env, c, m, &v);
}
static jobject I(JNIEnv *env, jint x) { jvalue v; v.i = x; return box(env, "java/lang/Integer", "(I)Ljava/lang/Integer;", v); }
static jobject Z(JNIEnv *env, jboolean x) { jvalue v; v.z = x; return box(env, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", v); }
static jobject J(JNIEnv *env, jlong x) { jvalue v; v.j = x; return box(env, "java/lang/Long", "(J)Ljava/lang/Long;", v); }

static jobject record(JNIEnv *env, const char *name, int n, jobject *args) {
    jclass objectClass = (*env)->FindClass(env, "java/lang/Object");
    jobjectArray array = (*env)->NewObjectArray(env, n, objectClass, NULL);
    for (int i = 0; i < n; i++) (*env)->SetObjectArrayElement(env, array, i, args[i]);
    jclass stub = (*env)->FindClass(env, "org/cocos2dx/lib/EngineStub");
    jmethodID m = (*env)->GetStaticMethodID(env, stub, "record", "(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
    return (*env)->CallStaticObjectMethod(env, stub, m, (*env)->NewStringUTF(env, name), array);
}

#define CALL(name, ...) do { jobject a[] = { NULL, ##__VA_ARGS__ }; record(env, name, sizeof(a) / sizeof(a[0]) - 1, a + 1); } while (0)
#define FN(cls, method) JNIEXPORT void JNICALL Java_kr_co_sysavan_##cls##_##method

FN(SSGameContentProxy, onSSGameContentProxyDownloadState)(JNIEnv *env, jobject self, jstring url, jlong done, jlong all, jint state) {
    CALL("SSGameContentProxy.onSSGameContentProxyDownloadState", url, J(env, done), J(env, all), I(env, state));
}
FN(SSGamePermission, nativeRequestPermissionResult)(JNIEnv *env, jobject self, jint id, jboolean granted, jboolean neverAsk) {
    CALL("SSGamePermission.nativeRequestPermissionResult", I(env, id), Z(env, granted), Z(env, neverAsk));
}
JNIEXPORT jstring JNICALL Java_kr_co_sysavan_SSGamePatcher_onCheckToBeUpdatedFile(JNIEnv *env, jclass self, jstring list) {
    jobject a[] = { list };
    return (jstring) record(env, "SSGamePatcher.onCheckToBeUpdatedFile", 1, a);
}
FN(SSGamePatcher, onEventPopupClosed)(JNIEnv *env, jclass self, jboolean closed) {
    CALL("SSGamePatcher.onEventPopupClosed", Z(env, closed));
}
FN(SSGamePatcher, onNotiDownloadStatus)(JNIEnv *env, jclass self, jint status, jint progress) {
    CALL("SSGamePatcher.onNotiDownloadStatus", I(env, status), I(env, progress));
}
FN(SSGamePatcher, onPatchComplete)(JNIEnv *env, jclass self) {
    CALL("SSGamePatcher.onPatchComplete");
}
FN(SSGameMsgBox, onSSGameMsgBoxResult)(JNIEnv *env, jclass self, jint id, jint result) {
    CALL("SSGameMsgBox.onSSGameMsgBoxResult", I(env, id), I(env, result));
}
FN(SSGameMsgBox, onSSGameMsgInputBoxResult)(JNIEnv *env, jclass self, jint id, jint result, jstring text) {
    CALL("SSGameMsgBox.onSSGameMsgInputBoxResult", I(env, id), I(env, result), text);
}
FN(cocos2dx_common_HostClientProxy, nativeSendMessageToClient)(JNIEnv *env, jobject self, jstring key, jstring msg) {
    CALL("HostClientProxy.nativeSendMessageToClient", key, msg);
}
FN(cocos2dx_common_KidsLockProxy, nativeSendKidsLockResult)(JNIEnv *env, jobject self, jboolean success, jint purpose) {
    CALL("KidsLockProxy.nativeSendKidsLockResult", Z(env, success), I(env, purpose));
}
FN(cocos2dx_common_MembershipProxy, nativeSendMembershipResult)(JNIEnv *env, jobject self, jint type, jstring stateId, jboolean result) {
    CALL("MembershipProxy.nativeSendMembershipResult", I(env, type), stateId, Z(env, result));
}
FN(cocos2dx_common_MembershipProxy, nativeSendOwnedItems)(JNIEnv *env, jobject self, jint type, jobject items, jboolean result) {
    CALL("MembershipProxy.nativeSendOwnedItems", I(env, type), items, Z(env, result));
}
FN(cocos2dx_common_MembershipProxy, nativeSetServiceAvailable)(JNIEnv *env, jobject self, jboolean available) {
    CALL("MembershipProxy.nativeSetServiceAvailable", Z(env, available));
}
FN(cocos2dx_common_MoviePlayerProxy, nativeNotifyOnPrepareComplete)(JNIEnv *env, jobject self, jboolean isVideo, jint width, jint height) {
    CALL("MoviePlayerProxy.nativeNotifyOnPrepareComplete", Z(env, isVideo), I(env, width), I(env, height));
}
FN(cocos2dx_common_MoviePlayerProxy, nativeNotifyOnPlayingInfo)(JNIEnv *env, jobject self, jboolean playing, jint pos, jint duration) {
    CALL("MoviePlayerProxy.nativeNotifyOnPlayingInfo", Z(env, playing), I(env, pos), I(env, duration));
}
FN(cocos2dx_common_MoviePlayerProxy, nativeNotifyOnScreenShotReceived)(JNIEnv *env, jobject self, jbyteArray data) {
    CALL("MoviePlayerProxy.nativeNotifyOnScreenShotReceived", data);
}
FN(cocos2dx_common_MoviePlayerProxy, nativeNotifyOnMoviePlayerError)(JNIEnv *env, jobject self) {
    CALL("MoviePlayerProxy.nativeNotifyOnMoviePlayerError");
}
FN(cocos2dx_common_MoviePlayerProxy, nativeNotifyOnMoviePlayerComplete)(JNIEnv *env, jobject self) {
    CALL("MoviePlayerProxy.nativeNotifyOnMoviePlayerComplete");
}
FN(cocos2dx_common_CameraProxy, nativeNotifyOnCameraProxyState)(JNIEnv *env, jclass self, jint state) {
    CALL("CameraProxy.nativeNotifyOnCameraProxyState", I(env, state));
}
FN(cocos2dx_common_CameraProxy, nativeNotifyOnCameraProxyCaptureComplete)(JNIEnv *env, jclass self, jstring path, jboolean success, jstring message) {
    CALL("CameraProxy.nativeNotifyOnCameraProxyCaptureComplete", path, Z(env, success), message);
}
FN(cocos2dx_common_CameraProxy, nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete)(JNIEnv *env, jclass self, jstring path, jint result) {
    CALL("CameraProxy.nativeNotifyOnCameraProxyRegisterPhotoAlbumComplete", path, I(env, result));
}

/* The sound pool's sources (AudioSource loads this library as libSoundPoolCompat): a handle per source; a file
 * descriptor is taken when its file holds the given range. */
static jint audioSources = 0;
JNIEXPORT jint JNICALL Java_kr_co_sysavan_soundpoolcompat_AudioSource_nativeCreateAudioSource(JNIEnv *env, jclass self) {
    CALL("AudioSource.nativeCreateAudioSource");
    return __sync_add_and_fetch(&audioSources, 1);
}
FN(soundpoolcompat_AudioSource, nativeReleaseAudioSource)(JNIEnv *env, jclass self, jint handle) {
    CALL("AudioSource.nativeReleaseAudioSource", I(env, handle));
}
JNIEXPORT jboolean JNICALL Java_kr_co_sysavan_soundpoolcompat_AudioSource_nativeSetAudioSourceFileDescriptor(JNIEnv *env, jclass self, jint handle, jobject fd, jlong offset, jlong size) {
    CALL("AudioSource.nativeSetAudioSourceFileDescriptor", I(env, handle), J(env, offset), J(env, size));
    struct stat st;
    jint n = (*env)->GetIntField(env, fd, (*env)->GetFieldID(env, (*env)->GetObjectClass(env, fd), "fd", "I"));
    return fstat(n, &st) == 0 && offset >= 0 && size > 0 && offset + size <= st.st_size;
}
