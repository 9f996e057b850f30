/*
 * Parcelable holding an int code and a boolean flag, written as two numbered fields inside a
 * header block; CREATOR handles the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStatus extends ParcelableBase {
    public static final Parcelable.Creator<ParcelableStatus> CREATOR;
    public final int code;
    public final boolean enabled;

    public ParcelableStatus(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginHeader(dest, 20293);
        // Each field is written as its id and byte size (4), then the value; enabled is stored as
        // the int 1 or 0.
        ParcelWriter.writeIntPair(dest, 1, 4);
        dest.writeInt(this.code);
        ParcelWriter.writeIntPair(dest, 2, 4);
        dest.writeInt(this.enabled ? 1 : 0);
        // Closes the block that beginHeader opened, using the position it returned.
        ParcelWriter.finishHeader(dest, header);
    }

    static {
        CREATOR = new ParcelableCreator((byte) 16);
    }
}
