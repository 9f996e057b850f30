package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ParcelableListHolder
        implements Parcelable {
    public static final Parcelable.Creator<ParcelableListHolder> CREATOR = new ParcelCreatorDispatcher((byte) 5);
    public final ArrayList strings;
    public final ArrayList typedObjects;

    /**
     * Reads in the same order writeToParcel writes: strings, then typed objects. Changing one
     * order without the other breaks unparceling.
     */
    public ParcelableListHolder(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        this.typedObjects = parcel.createTypedArrayList(androidx.fragment.app.b.CREATOR);
    }

    @Override
    public final int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeStringList(this.strings);
        parcel.writeTypedList(this.typedObjects);
    }

    public ParcelableListHolder(ArrayList arrayList, ArrayList arrayList2) {
        this.strings = arrayList;
        this.typedObjects = arrayList2;
    }
}
