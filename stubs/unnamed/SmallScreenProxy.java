/*
 * Stand-in for the Topwise device service SDK (customer small screen), which no registry serves,
 * under the name the app imports: the binder proxy of the small-screen AIDL interface. Calls are
 * transactions 1-4 in the order declared in SmallScreenService (the app itself sends 5, the
 * screen size query).
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class SmallScreenProxy implements SmallScreenService {
    static final String DESCRIPTOR = "com.topwise.cloudpos.aidl.smallscreen.AidlSmallScreen";
    public final IBinder remote;

    public SmallScreenProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public void showText(String text, SmallScreenTextSize size) throws RemoteException {
        Parcel data = start();
        data.writeString(text);
        data.writeInt(size.ordinal());
        finish(IBinder.FIRST_CALL_TRANSACTION, data);
    }

    @Override
    public void showImage(Bitmap bitmap) throws RemoteException {
        Parcel data = start();
        bitmap.writeToParcel(data, 0);
        finish(IBinder.FIRST_CALL_TRANSACTION + 1, data);
    }

    @Override
    public void sleep() throws RemoteException {
        finish(IBinder.FIRST_CALL_TRANSACTION + 2, start());
    }

    @Override
    public void wake() throws RemoteException {
        finish(IBinder.FIRST_CALL_TRANSACTION + 3, start());
    }

    private Parcel start() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private void finish(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
