/*
 * Base handler for OkHttp HTTP/2 events: by default, settings are ignored after a null check and
 * any offered stream is refused.
 */
package unnamed;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Http2Stream;
import okhttp3.internal.http2.Settings;

public abstract class StreamHandler
{
    public static final DefaultStreamHandler defaultListener = new DefaultStreamHandler();

    public void onData(Http2Connection input, Settings source) {
        // null check
        source.getClass();
    }

    public void refuseStream(Http2Stream stream) throws IOException {
        // Null means no IOException accompanies the REFUSED_STREAM reset.
        stream.close(ErrorCode.REFUSED_STREAM, null);
    }

}
