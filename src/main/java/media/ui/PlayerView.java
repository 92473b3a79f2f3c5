package media.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * The movie player's view: a SurfaceView for the video inside an AspectRatioFrameLayout that keeps the
 * video's aspect ratio under the chosen resize mode. It shows no controls.
 */
public final class PlayerView extends FrameLayout implements Player.Listener {
    public final AspectRatioFrameLayout contentFrame;
    public final SurfaceView videoSurfaceView;
    private ExoPlayer player;

    public PlayerView(Context context) {
        super(context);
        contentFrame = new AspectRatioFrameLayout(context);
        videoSurfaceView = new SurfaceView(context);
        contentFrame.addView(videoSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(contentFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** Shows the given player's video here (null detaches the current one). */
    public void setPlayer(ExoPlayer newPlayer) {
        if (player == newPlayer) {
            return;
        }
        if (player != null) {
            player.removeListener(this);
            player.clearVideoSurfaceView(videoSurfaceView);
        }
        player = newPlayer;
        if (newPlayer != null) {
            newPlayer.setVideoSurfaceView(videoSurfaceView);
            newPlayer.addListener(this);
            onVideoSizeChanged(newPlayer.getVideoSize());
        }
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    /** There are no controls to show. */
    public void setUseController(boolean useController) {
    }

    /** One of AspectRatioFrameLayout's RESIZE_MODE_* values. */
    public void setResizeMode(int resizeMode) {
        contentFrame.setResizeMode(resizeMode);
    }

    public int getResizeMode() {
        return contentFrame.getResizeMode();
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        float ratio = videoSize.height == 0 || videoSize.width == 0 ? 0f
                : videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height;
        contentFrame.setAspectRatio(ratio);
    }
}
