package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/*
 * Binder proxy that sends status updates to the remote side
 * through the IStatusCallback interface.
 */
public final class RemoteCallProxy extends BinderProxy implements IStatusCallback {
    public RemoteCallProxy(IBinder impl, String token, byte someSmallInt) {
        super(impl, token, someSmallInt);
    }

    /**
     * Each status is written into a fresh parcel and sent in a single transaction.
     */
    @Override public final void onStatus(Status value) {
        final Parcel request = this.obtainParcel();
        ParcelWriter.write(request, value);
        this.transact(request);
    }
}
