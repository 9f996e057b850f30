/*
 * Serves as the handler for a dynamic proxy. It reacts only to calls named onImageAvailable,
 * taking the Bitmap from the second argument and posting it to the PlayerView's thread via
 * View.post. Every other proxied call does nothing.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ImageAvailableHandler implements InvocationHandler {
    public final PlayerView playerView;

    public ImageAvailableHandler(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override // java.lang.reflect.InvocationHandler
    public final Object invoke(Object obj, Method method, Object[] objArr) {
        if (!method.getName().equals("onImageAvailable")) {
            return null;
        }
        // Assumes the callback's second parameter is the Bitmap; a different type here would throw
        // ClassCastException.
        Bitmap bitmap = (Bitmap) objArr[1];
        this.playerView.post(new BitmapPost(this.playerView, bitmap, (byte) 8));
        return null;
    }
}
