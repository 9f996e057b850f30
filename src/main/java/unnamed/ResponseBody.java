package unnamed;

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
    public final ContentType getContentType() {
        if (contentTypeString != null) {
            ContentTypeFactory factory = ContentType.FACTORY;
            try {
                return ContentTypes.parse(contentTypeString);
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
