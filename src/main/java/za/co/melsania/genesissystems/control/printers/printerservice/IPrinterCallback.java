package za.co.melsania.genesissystems.control.printers.printerservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback the inner printer service calls back on (AIDL interface, written out by hand
 * since the build has no AIDL step). Transaction codes follow the declaration order.
 */
public interface IPrinterCallback extends IInterface {
    String DESCRIPTOR = "za.co.melsania.genesissystems.control.printers.printerservice.IPrinterCallback";

    void onStart() throws RemoteException;

    void onComplete() throws RemoteException;

    void onException(int code, String msg) throws RemoteException;

    void onLength(long current, long total) throws RemoteException;

    abstract class Stub extends Binder implements IPrinterCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 3) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onStart(); break;
                case 1: onComplete(); break;
                case 2: onException(data.readInt(), data.readString()); break;
                default: onLength(data.readLong(), data.readLong()); break;
            }
            if (reply != null) reply.writeNoException();
            return true;
        }
    }
}
