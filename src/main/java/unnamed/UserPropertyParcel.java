package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user property as it crosses to the measurement service: its name and value.
 */
public final class UserPropertyParcel extends ParcelableBase {
    public static final Parcelable.Creator<UserPropertyParcel> CREATOR = new IndexedParcelCreator((byte) 9);

    public final String name;
    public final String value;

    public UserPropertyParcel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = ParcelWriter.beginHeader(out, 20293);
        ParcelWriter.writeString(out, 2, name);
        ParcelWriter.writeString(out, 3, value);
        ParcelWriter.finishHeader(out, start);
    }
}
