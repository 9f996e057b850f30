package za.co.melsania.genesissystems.control.printers.printerservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The inner printer service's binder interface (AIDL, written out by hand since the build has no
 * AIDL step): only the calls AP80PrintHelper makes. Transaction codes follow the declaration order.
 */
public interface IPrinterService extends IInterface {
    String DESCRIPTOR = "za.co.melsania.genesissystems.control.printers.printerservice.IPrinterService";

    boolean printerPaper(IPrinterCallback callback) throws RemoteException;

    int printerHSStart(IPrinterCallback callback) throws RemoteException;

    void printWrapPaper(int lines, IPrinterCallback callback) throws RemoteException;

    void setPrinterSpeed(int level, IPrinterCallback callback) throws RemoteException;

    void sendPackageData(byte[] data) throws RemoteException;

    final class Stub {
        private Stub() {
        }

        public static IPrinterService asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPrinterService) return (IPrinterService) local;
            return new Proxy(binder);
        }
    }

    final class Proxy implements IPrinterService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public boolean printerPaper(IPrinterCallback callback) throws RemoteException {
            return call(0, null, 0, callback) != 0;
        }

        @Override
        public int printerHSStart(IPrinterCallback callback) throws RemoteException {
            return call(1, null, 0, callback);
        }

        @Override
        public void printWrapPaper(int lines, IPrinterCallback callback) throws RemoteException {
            call(2, null, lines, callback);
        }

        @Override
        public void setPrinterSpeed(int level, IPrinterCallback callback) throws RemoteException {
            call(3, null, level, callback);
        }

        @Override
        public void sendPackageData(byte[] data) throws RemoteException {
            call(4, data, 0, null);
        }

        /** Sends one call; returns the int the reply carries, or 0 when it carries none. */
        private int call(int index, byte[] bytes, int value, IPrinterCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                if (bytes != null) data.writeByteArray(bytes);
                if (index == 2 || index == 3) data.writeInt(value);
                if (callback != null) data.writeStrongBinder(callback.asBinder());
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + index, data, reply, 0);
                reply.readException();
                return reply.dataAvail() >= 4 ? reply.readInt() : 0;
            } finally {
                data.recycle();
                reply.recycle();
            }
        }
    }
}
