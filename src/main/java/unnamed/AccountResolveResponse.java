package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountResolveResponse extends ParcelableBase {
    public static final Parcelable.Creator<AccountResolveResponse> CREATOR = new ActivityResultCreator((byte) 24);
    public final int version;
    public final IBinder accountAccessor;
    public final ConnectionStatus connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public AccountResolveResponse(int i, IBinder iBinder, ConnectionStatus connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = i;
        this.accountAccessor = iBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public final boolean equals(Object obj) {
        AccountAccessor accessor;
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccountResolveResponse)) {
            return false;
        }
        AccountResolveResponse other = (AccountResolveResponse) obj;
        if (!this.connectionResult.equals(other.connectionResult)) {
            return false;
        }
        AccountAccessor otherAccessor = null;
        IBinder iBinder = this.accountAccessor;
        if (iBinder == null) {
            accessor = null;
        } else {
            int i = AccountAccessorStub.initMarker;
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            accessor = queryLocalInterface instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface : new BinderInterfaceProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
        }
        IBinder iBinder2 = other.accountAccessor;
        if (iBinder2 != null) {
            int i2 = AccountAccessorStub.initMarker;
            IInterface queryLocalInterface2 = iBinder2.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            otherAccessor = queryLocalInterface2 instanceof AccountAccessor ? (AccountAccessor) queryLocalInterface2 : new BinderInterfaceProxy(iBinder2, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 2);
        }
        return ObjectUtils.equal(accessor, otherAccessor);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeIntPair(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeBinder(parcel, 2, this.accountAccessor);
        ParcelWriter.writeParcelable(parcel, 3, this.connectionResult, i);
        ParcelWriter.writeIntPair(parcel, 4, 4);
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        ParcelWriter.writeIntPair(parcel, 5, 4);
        parcel.writeInt(this.fromCrossClientAuth ? 1 : 0);
        ParcelWriter.finishHeader(parcel, header);
    }
}
