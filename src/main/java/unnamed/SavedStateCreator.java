package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The creator of the views' saved states: kind 3 a CheckableSavedState, kind 8 a BundleSavedState.
 * Each reads the fields in the order its writeToParcel wrote them.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public SavedStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (kind == 3) {
            CheckableSavedState state = new CheckableSavedState(in);
            state.checked = in.readByte() != 0;
            return state;
        }
        return new BundleSavedState(in, loader);
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 3 ? new CheckableSavedState[size] : new BundleSavedState[size];
    }
}
