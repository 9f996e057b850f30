/*
 * Connects player events to a PlayerView. It reads the player from the view's C0 field and, in
 * response to track, size, play-state, discontinuity, first-frame, surface-size, click and cue
 * events, calls the view's own methods. Its only state is the uid of the last period seen with
 * tracks, plus a reusable period object. Together these decide whether a track change calls
 * n(false) or returns early.
 */
package unnamed;

import android.os.Build;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;
import androidx.media3.ui.SubtitleView;

public final class PlayerViewListener implements PlayerListener, View.OnClickListener, VideoListener, TextListener {
    /**
     * Cleared when the timeline is empty or the stored period no longer matches the current
     * window.
     */
    public Object lastPeriodUid;
    public final PlayerView view;
    /**
     * Filled in place by each getPeriod call.
     */
    public final PeriodHolder periodWindow;

    public PlayerViewListener(PlayerView playerView) {
        this.view = playerView;
        this.periodWindow = new PeriodHolder();
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        PlayerView playerView = this.view;
        Player player = playerView.C0;
        // Throws NullPointerException when the view has no player.
        player.getClass();
        PlayerState playerState = (PlayerState) player;
        Timeline timeline;
        if (playerState.isCommandAvailable(17)) {
            timeline = playerState.getCurrentTimeline();
        } else {
            timeline = Timeline.EMPTY;
        }
        // Example: a stored uid found at period index 3 in window 1, while the player's current
        // window is also 1, returns without n(false). If the window differs or the uid is gone,
        // the uid is cleared first.
        if (timeline.isEmpty()) {
            this.lastPeriodUid = null;
        } else if (playerState.isCommandAvailable(30) && !playerState.getCurrentTracks().groups.isEmpty()) {
            // Passing true asks getPeriod to fill in the uid, which is what gets recorded.
            this.lastPeriodUid = timeline.getPeriod(playerState.getCurrentPeriodIndex(), this.periodWindow, true).uid;
        } else {
            Object uid = this.lastPeriodUid;
            if (uid != null) {
                int periodIndex = timeline.getIndexOfPeriod(uid);
                if (periodIndex != -1) {
                    int windowIndex = timeline.getPeriod(periodIndex, this.periodWindow, false).windowIndex;
                    if (playerState.getCurrentWindowIndex() == windowIndex) {
                        return;
                    }
                }
                this.lastPeriodUid = null;
            }
        }
        playerView.n(false);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Player player;
        // j() runs only for a known video size, with a player present whose playback state is not
        // 1.
        if (!videoSize.equals(VideoSize.UNKNOWN) && (player = this.view.C0) != null && ((PlayerState) player).getPlaybackState() != 1) {
            this.view.j();
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean z, int i) {
        int i2 = PlayerView.Q0;
        PlayerView playerView = this.view;
        playerView.k();
        // e(false) runs unless both c() and N0 hold; in that case the v0 callback, if set, is
        // hidden instead.
        if (!playerView.c() || !playerView.N0) {
            playerView.e(false);
            return;
        }
        PlaybackCallback playbackCallback = playerView.v0;
        if (playbackCallback != null) {
            playbackCallback.hide();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        int i2 = PlayerView.Q0;
        PlayerView playerView = this.view;
        playerView.k();
        // Unlike the play-when-ready handler, this one also calls m().
        playerView.m();
        if (!playerView.c() || !playerView.N0) {
            playerView.e(false);
            return;
        }
        PlaybackCallback playbackCallback = playerView.v0;
        if (playbackCallback != null) {
            playbackCallback.hide();
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        PlayerView playerView = this.view;
        View view2 = playerView.L;
        if (view2 != null) {
            // 4 is View.INVISIBLE. Nothing in this method runs when L is null.
            view2.setVisibility(4);
            if (playerView.a()) {
                ImageView imageView = playerView.q0;
                if (imageView != null) {
                    imageView.setVisibility(4);
                    return;
                }
            } else {
                playerView.b();
            }
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
        PlayerView playerView = this.view;
        View view = playerView.M;
        // Limited to API level 34, a SurfaceView in M and P0 being set; the work is posted to y0
        // rather than run inline.
        if (Build.VERSION.SDK_INT == 34 && (view instanceof SurfaceView) && playerView.P0) {
            SurfaceHelper surfaceHelper = playerView.Q;
            surfaceHelper.getClass();
            playerView.y0.post(new DispatchRunnable2(surfaceHelper, (SurfaceView) view, new DispatchRunnable(playerView, (byte) 24), (byte) 18));
        }
    }

    @Override
    public final void onPositionDiscontinuity(PositionInfo positionInfo, PositionInfo positionInfo2, int i) {
        int i2 = PlayerView.Q0;
        PlayerView playerView = this.view;
        // Only the hide branch applies here; neither k() nor e(false) is called.
        if (!playerView.c() || !playerView.N0) {
            return;
        }
        PlaybackCallback playbackCallback = playerView.v0;
        if (playbackCallback != null) {
            playbackCallback.hide();
        }
    }

    @Override
    public final void onClick(View view) {
        int i = PlayerView.Q0;
        this.view.i();
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        SubtitleView subtitleView = this.view.s0;
        // Cues are dropped when the view has no s0.
        if (subtitleView != null) {
            subtitleView.setCues(cueGroup.cues);
        }
    }
}
