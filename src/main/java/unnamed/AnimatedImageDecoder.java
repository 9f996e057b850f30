/*
 * Decodes an image source into an animated drawable through the platform ImageDecoder and wraps an
 * animated result in a holder. A header listener built from the requested width, height and
 * options controls the decode.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener;

import java.io.IOException;
import java.util.ArrayList;

public final class AnimatedImageDecoder {
    public final ArrayList items;
    public final ArrayPool arrayPool;

    public AnimatedImageDecoder(ArrayList arrayList, ArrayPool arrayPool) {
        this.items = arrayList;
        this.arrayPool = arrayPool;
    }

    /**
     * An IOException from reading the source propagates to the caller.
     */
    public static AnimatedDrawableHolder decodeAnimated(ImageDecoder.Source source, int width, int height, Options decodeOptions) throws IOException {
        Drawable decodeDrawable = ImageDecoder.decodeDrawable(source, new DefaultOnHeaderDecodedListener(width, height, decodeOptions));
        // Only an AnimatedImageDrawable is accepted. Any other drawable type is reported through
        // Failures and yields null, so callers must handle a null holder.
        if (decodeDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableHolder((AnimatedImageDrawable) decodeDrawable);
        }
        Failures.report("Received unexpected drawable type for animated image, failing: ", decodeDrawable);
        return null;
    }
}
