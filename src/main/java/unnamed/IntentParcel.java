/*
 * Wraps an Intent so it can be written to a Parcel as field 1, inside a header block that
 * ParcelWriter opens and closes.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class IntentParcel extends ParcelableBase {
    public static final Parcelable.Creator<IntentParcel> CREATOR = new ParcelableCreator((byte) 25);
    public final Intent intent;

    public IntentParcel(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The header's start position is kept so that finishHeader can close the block after the
        // intent is written.
        int beginHeader = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.intent, flags);
        ParcelWriter.finishHeader(parcel, beginHeader);
    }
}
