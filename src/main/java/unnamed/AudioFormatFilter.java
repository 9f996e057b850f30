/*
 * Filters audio Formats by channel count during track selection, using limits from
 * TrackSelectorParameters and device state held by AudioTrackSelector. A format passes unless
 * three things all hold: constrainAudioChannelCount is on, the selector's Boolean j is null or
 * false, and the format has more than two known channels. Only such formats reach the MIME-type
 * and spatializer checks.
 */
package unnamed;

import android.os.Build;

import androidx.media3.common.Format;

import com.google.common.base.Predicate;

public final class AudioFormatFilter implements Predicate<Object> {
    public final AudioTrackSelector selector;
    public final TrackSelectorParameters parameters;

    public AudioFormatFilter(AudioTrackSelector selector, TrackSelectorParameters parameters) {
        this.selector = selector;
        this.parameters = parameters;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        int kind;
        Format format = (Format) obj;
        if (this.parameters.constrainAudioChannelCount) {
            AudioTrackSelector current = this.selector;
            if (current.j == null || !current.j.booleanValue()) {
                int channelCount = format.channelCount;
                // -1 marks an unknown count, and such a format passes just like mono or stereo.
                if (channelCount != -1 && channelCount > 2) {
                    String mimeType = format.sampleMimeType;
                    if (mimeType != null) {
                        switch (mimeType) {
                            case "audio/ac3":
                                kind = 1;
                                break;
                            case "audio/eac3":
                                kind = 3;
                                break;
                            case "audio/eac3-joc":
                                kind = 0;
                                break;
                            case "audio/ac4":
                                kind = 2;
                                break;
                            default:
                                kind = -1;
                                break;
                        }
                        // Only whether kind falls in 0 to 3 matters. Those four types pass on SDK
                        // below 32 or when no spatializer with spatializationSupported exists.
                        // Otherwise they break out to the full check below, and other types match
                        // no case.
                        switch (kind) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                if (Build.VERSION.SDK_INT >= 32) {
                                    SpatializerWrapper spatializer = current.spatializer;
                                    if (spatializer != null && spatializer.spatializationSupported) {
                                        break;
                                    }
                                }
                                return true;
                        }
                    }
                    // E.g. a 6-channel audio/ac3 format on SDK 30 already passed above, but any
                    // other 6-channel type on SDK 30 is rejected here.
                    if (Build.VERSION.SDK_INT < 32) {
                        return false;
                    }
                    SpatializerWrapper deviceSpatializer = current.spatializer;
                    // Passes only if the spatializer exists, has spatializationSupported, and its
                    // c(), d() and a(audioAttributes, format) calls all return true.
                    if (deviceSpatializer != null && deviceSpatializer.spatializationSupported && deviceSpatializer.c() && current.spatializer.d() && current.spatializer.a(current.audioAttributes, format)) {
                        return true;
                    }
                    return false;
                }
            }
        }
        return true;
    }
}
