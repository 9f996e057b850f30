package unnamed;

import android.media.AudioFormat;
import android.media.Spatializer;

/**
 * The device's audio spatialiser: b tells it is supported (not NONE); c whether it is available,
 * d whether it is enabled, and a whether it can spatialise a format under the given audio
 * attributes.
 */
public final class gj4 {
    public final Spatializer spatializer;
    public final boolean b;

    public gj4(Spatializer spatializer) {
        this.spatializer = spatializer;
        this.b = spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE;
    }

    public final boolean c() {
        return spatializer.isAvailable();
    }

    public final boolean d() {
        return spatializer.isEnabled();
    }

    public final boolean a(Object audioAttributes, fl1 format) {
        AudioFormat audioFormat = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                .setChannelMask(format.J == 8 ? AudioFormat.CHANNEL_OUT_7POINT1_SURROUND : AudioFormat.CHANNEL_OUT_5POINT1)
                .build();
        return spatializer.canBeSpatialized((android.media.AudioAttributes) audioAttributes, audioFormat);
    }
}
