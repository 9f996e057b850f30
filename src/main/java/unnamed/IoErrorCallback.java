package unnamed;

import java.io.IOException;

/**
 * Receives an IOException raised elsewhere; subclasses supply the handling.
 */
public abstract class IoErrorCallback {
    public abstract void onError(IOException iOException);
}
