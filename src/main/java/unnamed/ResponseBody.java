/*
 * A response body holding a raw content-type string, a length and a byte source; only the type is
 * transformed on the way out.
 */
package unnamed;

import okhttp3.MediaType;

public final class ResponseBody extends BaseResponseBody {
    public final String contentTypeString;
    public final long contentLength;
    public final SourceBuffer bodySource;

    public ResponseBody(String contentTypeString, long contentLength, SourceBuffer bodySource) {
        this.contentTypeString = contentTypeString;
        this.contentLength = contentLength;
        this.bodySource = bodySource;
    }

    @Override
    public final MediaType getContentType() {
        // A null or malformed type string yields null rather than an exception: MediaType.get
        // throws IllegalArgumentException on bad input, which is caught below, and the string is
        // parsed again on every call.
        if (contentTypeString != null) {
            MediaType.Companion factory = MediaType.Companion;
            try {
                return MediaType.get(contentTypeString);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public final long getContentLength() {
        return contentLength;
    }

    @Override
    public final ByteSource getBodySource() {
        return bodySource;
    }

}
