package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.LatLngQuad;
import org.maplibre.android.offline.OfflineGeometryRegionDefinition;
import org.maplibre.android.util.DefaultStyle;

/**
 * Serves many Parcelable types from one class; `type` picks which type createFromParcel builds and
 * newArray allocates. Parcel stores no field names, so each case must read fields in exactly the
 * order its writer wrote them.
 */
public final class ParcelCreatorDispatcher implements Parcelable.Creator {

    /**
     * Shared instance for type 0.
     */
    public static final ParcelCreatorDispatcher DEFAULT_CREATOR = new ParcelCreatorDispatcher((byte) 0);
    /**
     * Fixed at construction. Values outside 0..28 fall to the default branch in both methods.
     */
    public final byte type;

    public ParcelCreatorDispatcher(byte b) {
        this.type = b;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i is the loop counter for case 19. z starts true and is the "true" result for the
        // boolean reads in cases 3, 14 and 25.
        int i = 0;
        boolean z = true;
        switch (this.type) {
            case 2:
                int resultCode = parcel.readInt();
                // An int flag comes before the Intent: nonzero means an Intent follows, 0 means
                // null.
                Intent intent = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new ActivityResult2(intent, resultCode);
            case 3:
                CheckableSavedState checkableSavedState = new CheckableSavedState(parcel);
                // One byte holds the flag: 0 is false, anything else is true.
                if (parcel.readByte() == 0) {
                    checkableSavedState.checked = false;
                    return checkableSavedState;
                }
                checkableSavedState.checked = z;
                return checkableSavedState;
            case 5:
                return new ParcelableListHolder(parcel);
            case 12:
                // Unlike case 11, this case has no order field, and maxHeight is read before
                // maxWidth. Keep both layouts separate when editing either one.
                FlexLayoutParams2 flexLayoutParams2 = new FlexLayoutParams2(-2, -2);
                flexLayoutParams2.flexGrow = 0.0F;
                flexLayoutParams2.flexShrink = 1.0F;
                flexLayoutParams2.alignSelf = -1;
                flexLayoutParams2.flexBasisPercent = -1.0F;
                flexLayoutParams2.maxHeight = 16777215;
                flexLayoutParams2.maxWidth = 16777215;
                flexLayoutParams2.flexGrow = parcel.readFloat();
                flexLayoutParams2.flexShrink = parcel.readFloat();
                flexLayoutParams2.alignSelf = parcel.readInt();
                flexLayoutParams2.flexBasisPercent = parcel.readFloat();
                flexLayoutParams2.minWidth = parcel.readInt();
                flexLayoutParams2.minHeight = parcel.readInt();
                flexLayoutParams2.maxHeight = parcel.readInt();
                flexLayoutParams2.maxWidth = parcel.readInt();
                flexLayoutParams2.wrapBefore = parcel.readByte() != 0;
                flexLayoutParams2.bottomMargin = parcel.readInt();
                flexLayoutParams2.leftMargin = parcel.readInt();
                flexLayoutParams2.rightMargin = parcel.readInt();
                flexLayoutParams2.topMargin = parcel.readInt();
                flexLayoutParams2.height = parcel.readInt();
                flexLayoutParams2.width = parcel.readInt();
                return flexLayoutParams2;
            case 15:
                LabelCountParcelable labelCountParcelable = new LabelCountParcelable();
                labelCountParcelable.label = parcel.readString();
                labelCountParcelable.count = parcel.readInt();
                return labelCountParcelable;
            case 21:
                return new LatLng(parcel);
            case 22:
                // Java evaluates arguments left to right, so the four doubles are read in
                // constructor-parameter order.
                return new LatLngBounds(
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble()
                );
            case 23:
                // The four corners are read one after another, in argument order.
                return new LatLngQuad(
                        new LatLng(parcel),
                        new LatLng(parcel),
                        new LatLng(parcel),
                        new LatLng(parcel)
                );
            default:
                return new OfflineGeometryRegionDefinition(parcel);
        }
    }

    /**
     * Must use the same type-to-class mapping as createFromParcel.
     */
    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 2:
                return new ActivityResult2[i];
            case 3:
                return new CheckableSavedState[i];
            case 5:
                return new ParcelableListHolder[i];
            case 7:
                return new DefaultStyle[i];
            case 11:
                return new FlexLayoutParams[i];
            case 12:
                return new FlexLayoutParams2[i];
            case 15:
                return new LabelCountParcelable[i];
            case 21:
                return new LatLng[i];
            case 22:
                return new LatLngBounds[i];
            case 23:
                return new LatLngQuad[i];
            case 26:
                return new MapOptions[i];
            default:
                return new OfflineGeometryRegionDefinition[i];
        }
    }
}
