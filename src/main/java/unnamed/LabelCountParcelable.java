/*
 * Carries a label string and an int count through a Parcel. Reading is left to its CREATOR, a
 * ParcelCreatorDispatcher selected with byte 15.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class LabelCountParcelable implements Parcelable {
        public static final Parcelable.Creator<LabelCountParcelable> CREATOR = new ParcelCreatorDispatcher((byte) 15);
        public String label;
        public int count;

        public LabelCountParcelable(String label, int count) {
                this.label = label;
                this.count = count;
        }

        public LabelCountParcelable() {
        }

        @Override
        public final int describeContents() {
                // Returns zero, so no special contents such as file descriptors are declared.
                return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
                // The string is written before the int, and any reader must consume them in that
                // same order.
                parcel.writeString(this.label);
                parcel.writeInt(this.count);
        }
}
