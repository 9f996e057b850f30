package unnamed;

import android.os.Bundle;

/**
 * Receives a result bundle.
 */
public interface ResultCallback {
    void onResult(Bundle result);
}
