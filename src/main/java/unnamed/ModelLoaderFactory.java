package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.InputStream;

/**
 * Builds a loader chosen by kind. INSTANCE uses kind 0.
 */
public final class ModelLoaderFactory implements LoaderFactorySource {
    public static final ModelLoaderFactory INSTANCE = new ModelLoaderFactory((byte) 0);
    public final byte kind;

    public ModelLoaderFactory(final byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final ResourceLoader build(final EventBuilder factory) {
        // Kinds 0 to 7 are mapped explicitly. Any other value, including negative bytes, builds a
        // UrlStreamLoader.
        switch (kind) {
            case 0:
                // Kind 0 returns the shared default loader instead of a new one.
                return PassThroughLoader.DEFAULT;
            case 1:
                return new ArrayDataLoader(new BufferConverter((byte) 8), (byte) 0);
            case 2:
                return new ArrayDataLoader(new InputConverter((byte) 8), (byte) 0);
            case 3:
                return new PassThroughLoader((byte) 1);
            case 4:
                // Kinds 4 to 6 wrap a loader from Uri to the named data type. Kind 7 wraps a
                // RemoteUrl stream loader with mode 1.
                return new UriDelegatingLoader(factory.buildLoader(Uri.class, AssetFileDescriptor.class), (byte) 0);
            case 5:
                return new UriDelegatingLoader(factory.buildLoader(Uri.class, ParcelFileDescriptor.class), (byte) 0);
            case 6:
                return new UriDelegatingLoader(factory.buildLoader(Uri.class, InputStream.class), (byte) 0);
            case 7:
                return new UriDelegatingLoader(factory.buildLoader(RemoteUrl.class, InputStream.class), (byte) 1);
            default:
                return new UrlStreamLoader(factory.buildLoader(RemoteUrl.class, InputStream.class));
        }
    }
}
