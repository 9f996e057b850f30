/*
 * Saved view state that carries one Bundle next to the parent state. The Parcel constructor reads
 * the bundle right after the superclass fields, and writeToParcel writes it right after them, so
 * the read and write orders match. The bundle stays null until a caller sets it.
 */
package unnamed;

import androidx.customview.view.AbsSavedState;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class BundleSavedState extends AbsSavedState {

    public static final Parcelable.Creator<BundleSavedState> CREATOR = new SavedStateCreator((byte) 8);

    public Bundle bundle;

    public BundleSavedState(Parcelable superState) {
        super(superState);
    }

    public BundleSavedState(Parcel in, ClassLoader loader) {
        super(in, loader);
        bundle = in.readBundle(loader);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeBundle(bundle);
    }
}
