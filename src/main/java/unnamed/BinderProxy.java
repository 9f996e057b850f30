package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a remote Play services interface: the remote binder and the interface descriptor
 * that each call's parcel starts with.
 */
public abstract class BinderProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;
    public final byte kind;

    public BinderProxy(IBinder remote, String descriptor, byte kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /** Sends the parcel as the one-way call 1 and recycles it. */
    public final void transact(Parcel data) {
        try {
            remote.transact(1, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            throw e.rethrowFromSystemServer();
        } finally {
            data.recycle();
        }
    }
}
