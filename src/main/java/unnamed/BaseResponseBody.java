package unnamed;

import okhttp3.MediaType;

/**
 * The body of an HTTP response: its content type, its length and its bytes.
 */
public abstract class BaseResponseBody {
    public abstract MediaType getContentType();

    public abstract long getContentLength();

    public abstract ByteSource getBodySource();
}
