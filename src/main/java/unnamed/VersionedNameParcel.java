/*
 * Parcelable pair of an int version and a name, written as a header-framed record with the version
 * as field 1 and the name as field 2.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionedNameParcel extends ParcelableBase {
	
    public static final Parcelable.Creator<VersionedNameParcel> CREATOR = new ParcelableCreator((byte) 13);
    public final int version;
    public final String name;
    
    public VersionedNameParcel(int version, String name) {
        this.version = version;
        this.name = name;
    }
    
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginHeader is handed to finishHeader once both fields have been
        // written.
        final int beginObjectHeader = ParcelWriter.beginHeader(parcel, 20293);
        // Field 1 is written with writeIntPair first, then the raw version int follows.
        ParcelWriter.writeIntPair(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.finishHeader(parcel, beginObjectHeader);
    }
}
