/*
 * Glide bitmap transformation that scales an image to fit inside the target size through
 * TransformationUtils.fitCenter. All instances are equal and share one hash code and one
 * disk-cache key, so Glide treats any two of them as the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public final class FitCenterTransformation extends BitmapTransformation {
   public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(Key.CHARSET);

   @Override
   public final boolean equals(Object other) {
      return other instanceof FitCenterTransformation;
   }

   @Override
   public final int hashCode() {
      return 1572326941;
   }

   @Override
   public final void updateDiskCacheKey(MessageDigest digest) {
      // The cache key depends only on these fixed bytes, so changing them makes earlier cached
      // results unreachable.
      digest.update(unnamed.FitCenterTransformation.ID_BYTES);
   }

   @Override
   public final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
      return TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
   }
}
