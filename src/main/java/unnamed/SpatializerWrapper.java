package unnamed;

import android.media.AudioFormat;
import android.media.Spatializer;

import androidx.media3.common.Format;

/**
 * The device's audio spatialiser: spatializationSupported tells it is supported (not NONE); c
 * whether it is available, d whether it is enabled, and a whether it can spatialise a format under
 * the given audio attributes.
 */
public final class SpatializerWrapper {
    public final Spatializer spatializer;
    public final boolean spatializationSupported;

    public SpatializerWrapper(Spatializer spatializer) {
        this.spatializer = spatializer;
        this.spatializationSupported = spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
    }

    public final boolean c() {
        return spatializer.isAvailable();
    }

    public final boolean d() {
        return spatializer.isEnabled();
    }

    public final boolean a(Object audioAttributes, Format format) {
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(channelMask(format.channelCount))
                .build();
        return spatializer.canBeSpatialized((android.media.AudioAttributes) audioAttributes, audioFormat);
    }

    private static int channelMask(int channelCount) {
        switch (channelCount) {
            case 1: return AudioFormat.CHANNEL_OUT_MONO;
            case 2: return AudioFormat.CHANNEL_OUT_STEREO;
            case 3: return AudioFormat.CHANNEL_OUT_STEREO | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return AudioFormat.CHANNEL_OUT_QUAD | AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 7: return AudioFormat.CHANNEL_OUT_5POINT1 | AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8: return AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            case 10: return AudioFormat.CHANNEL_OUT_5POINT1POINT4;
            case 12: return AudioFormat.CHANNEL_OUT_7POINT1POINT4;
            default: return AudioFormat.CHANNEL_OUT_5POINT1;
        }
    }
}
