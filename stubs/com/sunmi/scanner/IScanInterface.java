/*
 * Stand-in for the Sunmi scanner service AIDL (com.sunmi.scanner.IScanInterface), which no
 * registry serves. Only the members MyAppActivity calls: Stub.asInterface, scan and stop. The
 * proxy sends each call to the bound scanner service as a one-way binder transaction, in the
 * order declared here; on a device without that service nothing binds and the app scans by camera.
 */
package com.sunmi.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScanInterface extends IInterface {
    String DESCRIPTOR = "com.sunmi.scanner.IScanInterface";

    void scan() throws RemoteException;

    void stop() throws RemoteException;

    abstract class Stub extends Binder implements IScanInterface {
        public static IScanInterface asInterface(IBinder binder) {
            if (binder == null) return null;
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScanInterface) return (IScanInterface) local;
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    final class Proxy implements IScanInterface {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void scan() throws RemoteException {
            call(IBinder.FIRST_CALL_TRANSACTION);
        }

        @Override
        public void stop() throws RemoteException {
            call(IBinder.FIRST_CALL_TRANSACTION + 1);
        }

        private void call(int code) throws RemoteException {
            Parcel data = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } finally {
                data.recycle();
            }
        }
    }
}
