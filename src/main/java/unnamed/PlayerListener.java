/*
 * Player event listener in which every callback has an empty default body, so an implementer
 * overrides only the events it needs. It covers playback, timeline, tracks, media items, errors,
 * metadata, audio, video, surface and cue changes.
 */
package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Player.Commands;
import androidx.media3.common.Player.Events;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import java.util.List;

public interface PlayerListener {

    /**
     * There are two cue overloads. Overriding one does not feed the other, since both defaults are
     * empty.
     */
    default void onCues(CueGroup cueGroup) {
    }

    default void onCues(List list) {
    }

    default void onAvailableCommandsChanged(Commands commands) {
    }

    default void onEvents(Player player, Events events) {
    }

    /**
     * The two loading callbacks share a shape but are separate; each must be overridden on its own
     * to receive its calls.
     */
    default void onIsLoadingChanged(boolean z) {
    }

    default void onLoadingChanged(boolean z) {
    }

    default void onMediaItemTransition(MediaItem mediaItem, int i) {
    }

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    default void onPlayWhenReadyChanged(boolean z, int i) {
    }

    default void onPlaybackStateChanged(int i) {
    }

    default void onPlaybackSuppressionReasonChanged(int i) {
    }

    /**
     * Errors are split between onPlayerError and onPlayerErrorChanged. Both take a
     * PlaybackException and neither default does anything.
     */
    default void onPlayerError(PlaybackException playbackException) {
    }

    default void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    /**
     * One form takes two PositionInfo values and an int, the other only an int. An implementer
     * that wants both must override both.
     */
    default void onPositionDiscontinuity(PositionInfo positionInfo, PositionInfo positionInfo2, int i) {
    }

    default void onPositionDiscontinuity(int i) {
    }

    default void onRepeatModeChanged(int i) {
    }

    default void onShuffleModeEnabledChanged(boolean z) {
    }

    default void onTimelineChanged(Timeline timeline, int i) {
    }

    default void onTrackSelectionParametersChanged(TrackSelectionParameters trackSelectionParameters) {
    }

    default void onTracksChanged(Tracks tracks) {
    }

    /**
     * Metadata arrives as a TimedEntryList.
     */
    default void onMetadata(TimedEntryList timedEntryList) {
    }

    default void onAudioSessionIdChanged(int i) {
    }

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    default void onVolumeChanged(float f) {
    }

    default void onSkipSilenceEnabledChanged(boolean z) {
    }

    default void onSurfaceSizeChanged(int i, int i2) {
    }

    default void onVideoSizeChanged(VideoSize videoSize) {
    }

    /**
     * Takes no arguments; PlayerViewListener overrides it to change view visibility.
     */
    default void onRenderedFirstFrame() {
    }

    default void onIsPlayingChanged(boolean z) {
    }

    default void onPlayerStateChanged(boolean z, int i) {
    }
}
