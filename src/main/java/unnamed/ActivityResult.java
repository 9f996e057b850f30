/*
 * Carries an activity's request code, result code and returned Intent through a Parcel.
 * writeToParcel writes them as numbered fields inside a header, and CREATOR supplies the reading
 * side.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ActivityResult extends ParcelableBase {

    public final int requestCode, resultCode;
    public final Intent data;

    public static final Parcelable.Creator<ActivityResult> CREATOR = new ParcelableCreator((byte) 14);

    public ActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The offset that beginHeader returns must go back to finishHeader after the last field.
        // Each int field is preceded by its field number and a size of 4.
        int header = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeIntPair(dest, 1, 4);
        dest.writeInt(requestCode);
        ParcelWriter.writeIntPair(dest, 2, 4);
        dest.writeInt(resultCode);
        ParcelWriter.writeParcelable(dest, 3, data, flags);
        ParcelWriter.finishHeader(dest, header);
    }
}
