package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An analytics event as it crosses to the measurement service: its name, parameters, origin and
 * times.
 */
public final class RawEvent extends ParcelableBase {
    public static final Parcelable.Creator<RawEvent> CREATOR = new IndexedParcelCreator((byte) 8);

    public final String name;
    public final CurrencyValueBundle params;
    public final String origin;
    public final long timestamp;
    public final long expiryTime;

    public RawEvent(String name, CurrencyValueBundle params, String origin, long timestamp, long expiryTime) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
        this.expiryTime = expiryTime;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeString(out, 2, name);
        ParcelWriter.writeParcelable(out, 3, params, flags);
        ParcelWriter.writeString(out, 4, origin);
        ParcelWriter.writeIntPair(out, 5, 8);
        out.writeLong(timestamp);
        ParcelWriter.writeIntPair(out, 6, 8);
        out.writeLong(expiryTime);
        ParcelWriter.finishHeader(out, start);
    }
}
