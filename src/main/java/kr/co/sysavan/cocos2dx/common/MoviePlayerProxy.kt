/*
 * Bridges the game engine's movie commands to an ExoPlayerHelper shown inside a caller-supplied
 * container. Commands such as play, seek or load are launched as app.bridge coroutine bodies on
 * the activity's lifecycle scope, so they do nothing while there is no activity. createExoPlayer
 * needs setPlaceHolder first: it swaps in a fresh player and view, then sends playing info every
 * 250 ms from the helper's own scope. The chosen view mode is stored so that each new player gets
 * it again. Playing info goes to the engine through SharedGLQueue.
 */
package kr.co.sysavan.cocos2dx.common

import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.bridge.EndMoviePlayer
import app.bridge.LoadMovie
import app.bridge.LoadNpkEntity
import app.bridge.MoviePlayerCallback
import app.bridge.NotifyPlayingInfo
import app.bridge.PauseMovie
import app.bridge.PlayMovie
import app.bridge.PlayerEventHandler
import app.bridge.PlayingInfoNotifier
import app.bridge.ResizeMovie
import app.bridge.SeekMovie
import app.bridge.StartMoviePlayer
import com.google.android.exoplayer2.C
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kr.co.sysavan.exoplayer_npk.ExoPlayerHelper
import kr.co.sysavan.sscore.LogHelper
import kr.co.sysavan.ssgamelib.SharedGLQueue
import org.cocos2dx.lib.Cocos2dxActivity
import media.ui.PlayerView
import java.lang.ref.WeakReference

object MoviePlayerProxy {
    @JvmField
    val logger = LogHelper.getLoggerFor(MoviePlayerCallback.LOG_DEFAULT)

    const val VIEWMODE_SCALE_FIT_XY         = 0
    const val VIEWMODE_SCALE_ORIGINAL       = 1
    const val VIEWMODE_SCALE_FIT_WIDTH      = 2
    const val VIEWMODE_SCALE_FIT_HEIGHT     = 3
    const val VIEWMODE_SCALE_FULL_CROP      = 4
    const val VIEWMODE_SCALE_FULL_INSIDE    = 5
    const val VIEWMODE_CUSTOM               = 65535

    /** How often the playing info goes to the engine while a player exists. */
    const val PLAYING_INFO_INTERVAL_MS = 250L

    /**
     * Kept apart from the player so that createExoPlayer can reapply the last requested mode to a
     * newly built player.
     */
    private var viewModeScale: Int = VIEWMODE_SCALE_FIT_XY

    /**
     * Null until createExoPlayer runs; each call to createExoPlayer releases and replaces it.
     */
    @JvmField
    var exoPlayerHelper: ExoPlayerHelper? = null

    /**
     * Holds the container weakly, so get() returns null if it was never set or has been collected.
     */
    @JvmField
    var placeHolder: WeakReference<ViewGroup> = WeakReference(null)

    /**
     * Returns null when there is no current activity, so every command launched through it is
     * dropped silently.
     */
    private fun getMainScope(): LifecycleCoroutineScope? {
        return Cocos2dxActivity.getActivity()?.lifecycleScope
    }

    @JvmStatic
    fun setPlaceHolder(container: ViewGroup?) {
        placeHolder = WeakReference(container)
    }

    fun createExoPlayer() {
        // Releases the old player before building the new one, so at most one player exists at a
        // time.
        exoPlayerHelper?.release()
        exoPlayerHelper = null

        // Throws a NullPointerException if setPlaceHolder was not called or the container is gone.
        val container = placeHolder.get()!!
        // Clears earlier views so the container only ever holds the current PlayerView.
        container.removeAllViews()

        val playerView = PlayerView(container.context)
        // Both -1 values equal MATCH_PARENT, so the view fills the container.
        container.addView(playerView, -1, -1)

        exoPlayerHelper = ExoPlayerHelper(Cocos2dxActivity.getActivity()!!, playerView).apply {
            endedCallback   = MoviePlayerCallback.PLAYER_ERROR_ENQUEUE
            playbackCallback= MoviePlayerCallback.FIRST_FRAME
            playingCallback = PlayerEventHandler.PLAYING_CHANGED
            errorCallback   = PlayerEventHandler.PLAYER_ERROR
            // Runs until the helper's scope is cancelled, which gives about four playing-info
            // notifications per second.
            scope.launch {
                while (isActive) {
                    PlayingInfoNotifier()
                    delay(PLAYING_INFO_INTERVAL_MS)
                }
            }
        }

        setViewMode(viewModeScale)
    }

    external fun nativeNotifyOnPrepareComplete(isVideo: Boolean, width: Int, height: Int)

    external fun nativeNotifyOnPlayingInfo(playing: Boolean, pos: Int, duration: Int)

    external fun nativeNotifyOnScreenShotReceived(data: ByteArray?)

    @Suppress("unused")
    external fun nativeNotifyOnMoviePlayerError()

    @Suppress("unused")
    external fun nativeNotifyOnMoviePlayerComplete()

    @Suppress("unused")
    @JvmStatic
    fun pause() {
        // Like the commands below, this is a no-op when getMainScope returns null.
        getMainScope()?.launch(block = PauseMovie(2, null).asBlock())
    }

    @Suppress("unused")
    @JvmStatic
    fun play() {
        getMainScope()?.launch(block = PlayMovie(2, null).asBlock())
    }

    @Suppress("unused")
    @JvmStatic
    fun loadMovie(path: String) {
        getMainScope()?.launch(block = LoadMovie(path, null).asBlock())
    }

    @Suppress("unused")
    @JvmStatic
    fun loadMovieNPK(npkPath: String, movieName: String, imgName: String) {
        getMainScope()?.launch(block = LoadNpkEntity(npkPath, movieName, null).asBlock())
    }

    /**
     * Without force, info is enqueued only while the player is playing. Position and duration are
     * truncated with toInt(); an unknown duration is sent as 0.
     */
    @Suppress("unused")
    fun notifyPlayingInfo(force: Boolean = false) {
        exoPlayerHelper?.let {
            val player = it.player
            // Without force, a paused player sends nothing. For example, a position of 12345 ms
            // with an unset duration is sent as (12345, 0, playing).
            if(force || player.isPlaying) {
                SharedGLQueue.INSTANCE.enqueue(
                    NotifyPlayingInfo(
                        player.currentPosition.toInt(),
                        if (player.duration == C.TIME_UNSET) 0 else player.duration.toInt(),
                        player.isPlaying
                    )
                )
            }
        }
    }

    @JvmStatic
    fun setViewMode(mode: Int) {
        // Stored even with no player, so the next createExoPlayer applies it.
        this.viewModeScale = mode

        exoPlayerHelper?.let {
            // Resizes on the helper's scope rather than the activity's, and skips it when that
            // scope is null.
            it.scope?.launch(block = ResizeMovie(mode, null).asBlock())
        }
    }

    @JvmStatic
    fun seek(position: Int) {
        getMainScope()?.launch(block = SeekMovie(position, null).asBlock())
    }

    @JvmStatic
    fun startMoviePlayer() {
        getMainScope()?.launch(block = StartMoviePlayer(2, null).asBlock())
    }

    @JvmStatic
    fun endMoviePlayer() {
        getMainScope()?.launch(block = EndMoviePlayer(2, null).asBlock())
    }

    /** The engine's movie commands are Java coroutine bodies (Function2 of scope and continuation): launch them as such. */
    @Suppress("UNCHECKED_CAST")
    private fun Any.asBlock() = this as suspend CoroutineScope.() -> Unit
}
