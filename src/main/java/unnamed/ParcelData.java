/*
 * Holds strings, a flag, three longs and RawEvent and UserPropertyParcel references, and writes
 * them to a Parcel as numbered fields between a header start and finish. The copy constructor
 * duplicates another instance field by field, and the full constructor takes every value in
 * field-number order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

public final class ParcelData extends ParcelableBase {
    public static final Parcelable.Creator<ParcelData> CREATOR = new IndexedParcelCreator((byte) 7);
    public long createdAt;
    public String email;
    public long expiryTime;
    public boolean enabled;
    public String sessionId;
    public String token;
    public final RawEvent extra;
    public RawEvent secondaryKey;
    public final RawEvent primaryKey;
    public final long timeout;
    public UserPropertyParcel consent;

    /**
     * Copies by reference, so the RawEvent and UserPropertyParcel objects are shared by both
     * instances and a change made through one is seen through the other.
     */
    public ParcelData(ParcelData parcelData) {
        // Throws a NullPointerException on a null argument before any field is read.
        Preconditions.checkNotNull(parcelData);
        this.token = parcelData.token;
        this.email = parcelData.email;
        this.consent = parcelData.consent;
        this.expiryTime = parcelData.expiryTime;
        this.enabled = parcelData.enabled;
        this.sessionId = parcelData.sessionId;
        this.primaryKey = parcelData.primaryKey;
        this.createdAt = parcelData.createdAt;
        this.secondaryKey = parcelData.secondaryKey;
        this.timeout = parcelData.timeout;
        this.extra = parcelData.extra;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The position returned here must be passed to finishHeader after the last field, so every
        // field write has to fall between these two calls.
        int codePosition = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeString(out, 2, this.token);
        ParcelWriter.writeString(out, 3, this.email);
        ParcelWriter.writeParcelable(out, 4, this.consent, flags);
        // Primitive fields are tagged by hand: the field number, then a width matching the raw
        // write that follows, 8 for each long and 4 for the int.
        ParcelWriter.writeIntPair(out, 5, 8);
        out.writeLong(this.expiryTime);
        ParcelWriter.writeIntPair(out, 6, 4);
        // The boolean is written as an int, 1 for true and 0 for false.
        out.writeInt(this.enabled ? 1 : 0);
        ParcelWriter.writeString(out, 7, this.sessionId);
        ParcelWriter.writeParcelable(out, 8, this.primaryKey, flags);
        ParcelWriter.writeIntPair(out, 9, 8);
        out.writeLong(this.createdAt);
        ParcelWriter.writeParcelable(out, 10, this.secondaryKey, flags);
        ParcelWriter.writeIntPair(out, 11, 8);
        out.writeLong(this.timeout);
        ParcelWriter.writeParcelable(out, 12, this.extra, flags);
        ParcelWriter.finishHeader(out, codePosition);
    }

    public ParcelData(String token, String email, UserPropertyParcel consent, long expiryTime, boolean enabled, String sessionId, RawEvent primaryKey, long createdAt, RawEvent secondaryKey, long timeout, RawEvent extra) {
        this.token = token;
        this.email = email;
        this.consent = consent;
        this.expiryTime = expiryTime;
        this.enabled = enabled;
        this.sessionId = sessionId;
        this.primaryKey = primaryKey;
        this.createdAt = createdAt;
        this.secondaryKey = secondaryKey;
        this.timeout = timeout;
        this.extra = extra;
    }
}
