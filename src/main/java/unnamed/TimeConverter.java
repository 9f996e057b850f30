package unnamed;

import android.os.Handler;

import androidx.media3.common.util.Util;

public final class TimeConverter {
    /** The four characters of a box type, for example "moov". */
    public static String typeToString(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF)
                + (char) (type & 0xFF);
    }

    public static long convert(long timeUs) {
        return Util.usToMs(timeUs);
    }

    public static long convertTicks(int sampleRate, long samples) {
        return Util.sampleCountToDurationUs(samples, sampleRate);
    }

    public static int crc32(int start, int end, int initialValue, byte[] bytes) {
        return Util.crc32(bytes, start, end, initialValue);
    }

    public static Handler createHandler(Handler.Callback callback) {
        return Util.createHandlerForCurrentOrMainLooper(callback);
    }
}
