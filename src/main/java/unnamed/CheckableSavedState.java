/*
 * Saved view state that adds one checked flag to the parent state, written as a single byte after
 * the parent's data.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class CheckableSavedState extends View.BaseSavedState {
    public static final Creator<CheckableSavedState> CREATOR = new SavedStateCreator((byte) 3);
    public boolean checked;

    public CheckableSavedState(Parcel source) {
        super(source);
    }

    public CheckableSavedState(Parcelable superState) {
        super(superState);
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Stored as 1 for true and 0 for false; it comes after the parent's data, so a reader must
        // take the parent's fields first.
        out.writeByte((byte) (checked ? 1 : 0));
    }
}
