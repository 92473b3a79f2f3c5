/*
 * Fixed record of a play made with a callback: its sound id, the stream id the native player
 * returned, and the callback.
 */
package kr.co.sysavan.soundpoolcompat;

public final class PlayRequest {

	public final int soundId;
	public final int streamId;
	public final com.google.gson.internal.f_2 callback;

	public PlayRequest(int soundId, int streamId, com.google.gson.internal.f_2 callback) {
		this.soundId = soundId;
		this.streamId = streamId;
		this.callback = callback;
	}
}
