/*
 * Wraps one native audio source handle, created in the constructor after the static block has
 * loaded the SoundPoolCompat library. release is synchronized and guarded by a flag, so the handle
 * is freed only once, even when finalize calls release again.
 */
package kr.co.sysavan.soundpoolcompat;

import java.io.FileDescriptor;

public class AudioSource {

	public boolean released = false;
	public final int handle;
	static {
		System.loadLibrary("SoundPoolCompat");
	}
	
	public AudioSource() {
		handle = nativeCreateAudioSource();
	}
	
	public final synchronized void release()
	{
		if (!released) {
			released = true;
			nativeReleaseAudioSource(handle);
		}
	}

	@Override
	public final void finalize() {
		release();
	}
	
	public static native int nativeCreateAudioSource();
	public static native void nativeReleaseAudioSource(int handle);
	public static native boolean nativeSetAudioSourceFileDescriptor(int handle, FileDescriptor fileDescriptor, long offset, long size);
}
