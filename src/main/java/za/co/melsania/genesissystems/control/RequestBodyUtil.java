package za.co.melsania.genesissystems.control;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ByteSink;
import unnamed.ContentMediaType;
import unnamed.IoTimeout;
import unnamed.IoUtils;
import unnamed.HttpBody;
import unnamed.InputStreamSource;

public class RequestBodyUtil {

    public static HttpBody create(final ContentMediaType mediaType, final InputStream inputStream) {
        return new HttpBody() {
            @Override
            public ContentMediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                try {
                    return inputStream.available();
                } catch (IOException e) {
                    return 0;
                }
            }

            @Override
            public void writeTo(ByteSink sink) {
                InputStreamSource source = null;
                try {
                    source = new InputStreamSource(inputStream, new IoTimeout());
                    sink.transferFrom(source);
                } finally {
                    IoUtils.closeQuietly(source);
                }
            }
        };
    }
}
