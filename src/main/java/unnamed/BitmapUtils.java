/*
 * Scales a bitmap to exact dimensions, returning the input unchanged when it already matches or a
 * requested size is negative.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public abstract class BitmapUtils {
   public static Bitmap resize(Bitmap source, int width, int height) {
      if (source.getWidth() != width || source.getHeight() != height) {
         if (width < 0 || height < 0) {
            return source;
         }

         // The copy uses RGB_565, so any alpha in the source is dropped.
         Bitmap resized = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
         (new Canvas(resized)).drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, width, height), null);
         // The source is recycled, so callers must use only the returned bitmap afterwards.
         source.recycle();
         source = resized;
      }

      return source;
   }
}
