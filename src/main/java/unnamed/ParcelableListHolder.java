/*
 * Parcelable holder for a string list and a list of typed parcelables. The objects are read in the
 * parcel constructor in the same order that writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.ArrayList;

public final class ParcelableListHolder
        implements Parcelable {
    /**
     * Parcels are turned back into instances by a shared creator selected by the byte 5.
     */
    public static final Parcelable.Creator<ParcelableListHolder> CREATOR = new ParcelCreatorDispatcher((byte) 5);
    public final ArrayList strings;
    public final ArrayList typedObjects;

    public ParcelableListHolder(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        // The typed list must be read second, after the strings, to match the write order.
        this.typedObjects = parcel.createTypedArrayList(backStackRecordCreator());
    }

    /**
     * The typed objects are fragment's BackStackRecordState, a package-private class: its public
     * CREATOR is looked up by name.
     */
    private static Parcelable.Creator backStackRecordCreator() {
        try {
            Field creator = Class.forName("androidx.fragment.app.BackStackRecordState").getField("CREATOR");
            creator.setAccessible(true);
            return (Parcelable.Creator) creator.get(null);
        } catch (ReflectiveOperationException e) {
            // A failed lookup becomes an IllegalStateException, so reading the parcel fails
            // outright and yields no holder with an empty list.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final int describeContents() {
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
