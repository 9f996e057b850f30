/*
 * Android IInterface whose single callback delivers a Status.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface IStatusCallback extends IInterface
{
    void onStatus(final Status p0);
}
