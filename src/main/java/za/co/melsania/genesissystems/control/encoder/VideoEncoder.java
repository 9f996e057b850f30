/*
 * Sets up an H.264 encoder for 1080×1920 frames at 4 Mbit/s and 30 fps with one key frame per
 * second, fed through an input Surface rather than byte buffers. Callers get the surface, call
 * start, and call release to stop the codec before it and the surface are freed.
 */
package za.co.melsania.genesissystems.control.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.Surface;

import unnamed.ExceptionLogger;

public class VideoEncoder {
    private final MediaCodec codec;
    private final Surface surface;

    public VideoEncoder() {
        try
        {
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1080, 1920);
            format.setInteger(MediaFormat.KEY_BIT_RATE, 4_000_000);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            // createInputSurface must be called after configure and before start, which is why it
            // runs here in the constructor.
            surface = codec.createInputSurface();
        }
        catch (Exception e)
        {
            ExceptionLogger.rethrow(e);
            // throw null makes the catch block end abruptly for the compiler, so the final fields
            // need no assignment on this path.
            throw null;
        }
    }

    public Surface getInputSurface() {
        return surface;
    }

    public void start() {
        codec.start();
    }

    public void release() {
        codec.stop();
        codec.release();
        surface.release();
    }
}
