package unnamed;

import android.os.IInterface;

/**
 * Extends IInterface, so implementations can be passed across Android Binder.
 */
public interface IStatusCallback extends IInterface
{
    void onStatus(final StatusInfo p0);
}
