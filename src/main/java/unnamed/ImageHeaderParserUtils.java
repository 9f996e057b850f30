package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public abstract class ImageHeaderParserUtils {
    public static int getOrientation(final ArrayList rv, final InputStream inputStream, final ArrayPool arrayPool) {
        try {
            // A null stream yields -1, the same value used when no parser knows the orientation.
            if (inputStream == null) {
                return -1;
            }
            InputStream source = inputStream;
            // Mark and reset are what let each parser reread the header, so a stream without them
            // is wrapped; the array pool supplies the wrapper's buffer.
            if (!inputStream.markSupported()) {
                source = new RecyclableBufferedInputStream(inputStream, arrayPool);
            }
            // The read limit is 5 MiB (5 × 1024 × 1024), so a parser that reads further than that
            // before reset may leave the mark invalid.
            source.mark(5242880);
            // The first parser returning anything other than -1 wins; later parsers are not
            // consulted.
            for (int size = rv.size(), i = 0; i < size; ++i) {
                final ImageHeaderParser imageHeaderParser = (ImageHeaderParser) rv.get(i);
                try {
                    final int orientation = imageHeaderParser.getOrientation(source, arrayPool);
                    if (orientation != -1) {
                        return orientation;
                    }
                } finally {
                    // Reset runs in finally, so the next parser starts from the mark even if this
                    // one threw or returned early.
                    source.reset();
                }
            }
            return -1;
        } catch (Throwable thrown) {
            // IOException and other checked exceptions are rethrown unchanged, not wrapped in a
            // RuntimeException.
            throw sneakyThrow(thrown);
        }
    }
    
    public static ImageHeaderParser.ImageType getImageType(final ArrayList rv, final InputStream inputStream, final ArrayPool arrayPool) {
        try {
            if (inputStream == null) {
                return ImageHeaderParser.ImageType.UNKNOWN;
            }
            InputStream source = inputStream;
            if (!inputStream.markSupported()) {
                source = new RecyclableBufferedInputStream(inputStream, arrayPool);
            }
            source.mark(5242880);
            for (int size = rv.size(), i = 0; i < size; ++i) {
                final ImageHeaderParser imageHeaderParser = (ImageHeaderParser) rv.get(i);
                try {
                    final ImageHeaderParser.ImageType type = imageHeaderParser.getType(source);
                    if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                        return type;
                    }
                } finally {
                    source.reset();
                }
            }
            return ImageHeaderParser.ImageType.UNKNOWN;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    /**
     * Same first-definite-answer search as the stream version but on a ByteBuffer, which needs no
     * wrapping or mark.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(final ArrayList rv, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (int size = rv.size(), i = 0; i < size; ++i) {
            final ImageHeaderParser imageHeaderParser = (ImageHeaderParser) rv.get(i);
            try {
                final ImageHeaderParser.ImageType type = imageHeaderParser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                ((Buffer) byteBuffer).position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    // Rethrows checked exceptions from the parsers and streams without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
