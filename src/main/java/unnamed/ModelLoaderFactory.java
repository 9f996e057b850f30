/*
 * A Glide model-loader factory that picks which ModelLoader to build from a kind byte fixed at
 * construction. build receives Glide's MultiModelLoaderFactory, which supplies the inner loaders
 * that kinds 4 to 7 and the default case wrap.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.StringLoader;
import com.bumptech.glide.load.model.UnitModelLoader;
import com.bumptech.glide.load.model.UrlUriLoader;
import com.bumptech.glide.load.model.stream.UrlLoader;

import java.io.InputStream;

public final class ModelLoaderFactory implements LoaderFactorySource {
    /**
     * The shared instance uses kind 0, so build returns UnitModelLoader.getInstance().
     */
    public static final ModelLoaderFactory INSTANCE = new ModelLoaderFactory((byte) 0);
    public final byte kind;

    public ModelLoaderFactory(final byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final ModelLoader build(final MultiModelLoaderFactory factory) {
        // Kinds 0 to 7 are mapped explicitly. Any other value, including negative bytes, builds a
        // UrlLoader.
        switch (kind) {
            case 0:
                return UnitModelLoader.getInstance();
            case 1:
                // Kinds 1 and 2 build through ByteArrayLoader's ByteBufferFactory and
                // StreamFactory, passing the same multi-factory along.
                return new ByteArrayLoader.ByteBufferFactory().build(factory);
            case 2:
                return new ByteArrayLoader.StreamFactory().build(factory);
            case 3:
                // Unlike kind 0, kind 3 creates a fresh UnitModelLoader on each call instead of
                // returning the shared instance.
                return new UnitModelLoader();
            case 4:
                // Kinds 4 to 6 wrap a loader from Uri to the named data type. Kind 7 wraps a
                // GlideUrl stream loader.
                return new StringLoader(factory.build(Uri.class, AssetFileDescriptor.class));
            case 5:
                return new StringLoader(factory.build(Uri.class, ParcelFileDescriptor.class));
            case 6:
                return new StringLoader(factory.build(Uri.class, InputStream.class));
            case 7:
                return new UrlUriLoader(factory.build(GlideUrl.class, InputStream.class));
            default:
                return new UrlLoader(factory.build(GlideUrl.class, InputStream.class));
        }
    }
}
