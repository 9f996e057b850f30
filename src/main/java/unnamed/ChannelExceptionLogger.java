package unnamed;

import android.util.Log;

public final class ChannelExceptionLogger {
    /** Logs a failure of a channel's listener; what and where name the callback. */
    public static void log(AmqpChannel channel, Throwable error, String what, String where) {
        Log.w("AmqpChannel", "Caught an exception during " + what + " on channel " + channel.channelNumber + " in " + where,
                error);
    }
}
