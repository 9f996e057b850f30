/*
 * Carries the result of resolving an account: a version number, an optional binder to an account
 * accessor, the connection result and two flags, written into a Parcel as numbered fields.
 * Equality looks only at the connection result and at the accessor interface obtained from each
 * binder, so the version and both flags are ignored.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.IAccountAccessor;

public final class AccountResolveResponse extends ParcelableBase {
    /**
     * The Parcelable contract requires this creator so that instances can be rebuilt from a
     * Parcel.
     */
    public static final Parcelable.Creator<AccountResolveResponse> CREATOR = new ParcelableCreator((byte) 24);
    public final int version;
    /**
     * May be null, and equals then treats this side as having no accessor.
     */
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public AccountResolveResponse(int i, IBinder iBinder, ConnectionResult connectionResult, boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = i;
        this.accountAccessor = iBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public final boolean equals(Object obj) {
        IAccountAccessor accessor;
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
        // Calling equals on this response throws NullPointerException if its connection result is
        // null.
        if (!this.connectionResult.equals(other.connectionResult)) {
            return false;
        }
        // Two null binders compare equal, because both sides become null before Objects.equal.
        IAccountAccessor otherAccessor = null;
        IBinder iBinder = this.accountAccessor;
        if (iBinder == null) {
            accessor = null;
        } else {
            accessor = IAccountAccessor.Stub.asInterface(iBinder);
        }
        IBinder iBinder2 = other.accountAccessor;
        if (iBinder2 != null) {
            otherAccessor = IAccountAccessor.Stub.asInterface(iBinder2);
        }
        return com.google.android.gms.common.internal.Objects.equal(accessor, otherAccessor);
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The header frames everything written up to finishHeader, so finishHeader must run last,
        // after field 5.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        // Each int or boolean field is announced with its field number and 4, the byte size of the
        // int written next; booleans go out as 1 or 0.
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
