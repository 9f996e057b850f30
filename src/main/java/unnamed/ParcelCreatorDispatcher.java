/*
 * One Parcelable.Creator rebuilds many parcelable types, selected by the type byte given at
 * construction: createFromParcel reads the fields for that type, and newArray allocates an array
 * of the matching class. The two switches must list the same type numbers with the same classes.
 * Every branch must read values in exactly the order the matching writer wrote them, because a
 * parcel holds no field names and one misplaced read shifts every value after it. Any number
 * without its own case, including the 0 used by DEFAULT_CREATOR, falls to
 * OfflineGeometryRegionDefinition.
 */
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

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.rajat.pdfviewer.HeaderData;

import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.geometry.LatLngBounds;
import org.maplibre.android.geometry.LatLngQuad;
import org.maplibre.android.offline.OfflineGeometryRegionDefinition;
import org.maplibre.android.util.DefaultStyle;

public final class ParcelCreatorDispatcher implements Parcelable.Creator {

    /**
     * Shared instance with type 0, which matches no explicit case and so creates
     * OfflineGeometryRegionDefinition objects.
     */
    public static final ParcelCreatorDispatcher DEFAULT_CREATOR = new ParcelCreatorDispatcher((byte) 0);
    public final byte type;

    public ParcelCreatorDispatcher(byte b) {
        this.type = b;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i is the entry counter for the header map in case 19, and z is the value stored when the
        // checked byte is non-zero in case 3.
        int i = 0;
        boolean z = true;
        switch (this.type) {
            case 2:
                // The result code comes first, followed by an int flag that says whether an Intent
                // was written.
                int resultCode = parcel.readInt();
                // A flag of 0 means no Intent follows and the result carries null; any other value
                // means Intent data comes next in the parcel.
                Intent intent = parcel.readInt() != 0 ? Intent.CREATOR.createFromParcel(parcel) : null;
                return new ActivityResult(resultCode, intent);
            case 3:
                CheckableSavedState checkableSavedState = new CheckableSavedState(parcel);
                // Any non-zero byte counts as checked; only 0 reads back as unchecked.
                if (parcel.readByte() == 0) {
                    checkableSavedState.checked = false;
                    return checkableSavedState;
                }
                checkableSavedState.checked = z;
                return checkableSavedState;
            case 5:
                return new ParcelableListHolder(parcel);
            case 7:
                // Hands the parcel to DefaultStyle's own creator, so that class's writer alone
                // decides this layout.
                return DefaultStyle.CREATOR.createFromParcel(parcel);
            case 11:
                // Reads what FlexLayoutParams' writeToParcel (FlexboxLayoutManager.LayoutParams')
                // wrote; the flex fields are private there, so they go through the setters.
                FlexLayoutParams flexLayoutParams = new FlexLayoutParams(0, 0);
                // The flex values come first and the inherited margin and size fields last, so a
                // writer that changes either group must change this reader in step.
                flexLayoutParams.setFlexGrow(parcel.readFloat());
                flexLayoutParams.setFlexShrink(parcel.readFloat());
                flexLayoutParams.setAlignSelf(parcel.readInt());
                flexLayoutParams.setFlexBasisPercent(parcel.readFloat());
                flexLayoutParams.setMinWidth(parcel.readInt());
                flexLayoutParams.setMinHeight(parcel.readInt());
                flexLayoutParams.setMaxWidth(parcel.readInt());
                flexLayoutParams.setMaxHeight(parcel.readInt());
                // Any non-zero byte sets wrapBefore.
                flexLayoutParams.setWrapBefore(parcel.readByte() != 0);
                flexLayoutParams.bottomMargin = parcel.readInt();
                flexLayoutParams.leftMargin = parcel.readInt();
                flexLayoutParams.rightMargin = parcel.readInt();
                flexLayoutParams.topMargin = parcel.readInt();
                flexLayoutParams.height = parcel.readInt();
                flexLayoutParams.width = parcel.readInt();
                return flexLayoutParams;
            case 12:
                // The layout of case 11, as FlexLayoutParams2.writeToParcel writes it.
                FlexLayoutParams2 flexLayoutParams2 = new FlexLayoutParams2(-2, -2);
                flexLayoutParams2.flexGrow = 0.0F;
                flexLayoutParams2.flexShrink = 1.0F;
                flexLayoutParams2.alignSelf = -1;
                flexLayoutParams2.flexBasisPercent = -1.0F;
                flexLayoutParams2.maxHeight = 16777215;
                flexLayoutParams2.maxWidth = 16777215;
                // Unlike case 11, the values are assigned straight to the fields instead of going
                // through setters.
                flexLayoutParams2.flexGrow = parcel.readFloat();
                flexLayoutParams2.flexShrink = parcel.readFloat();
                flexLayoutParams2.alignSelf = parcel.readInt();
                flexLayoutParams2.flexBasisPercent = parcel.readFloat();
                flexLayoutParams2.minWidth = parcel.readInt();
                flexLayoutParams2.minHeight = parcel.readInt();
                flexLayoutParams2.maxWidth = parcel.readInt();
                flexLayoutParams2.maxHeight = parcel.readInt();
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
                // The label is read before the count, and a null label written by the writer reads
                // back as null.
                labelCountParcelable.label = parcel.readString();
                labelCountParcelable.count = parcel.readInt();
                return labelCountParcelable;
            case 19:
                // The writer puts the entry count first and then each key and value as alternating
                // strings; a count of 0 gives empty headers, and a negative count makes the
                // LinkedHashMap constructor throw IllegalArgumentException before anything is
                // read.
                int readInt2 = parcel.readInt();
                LinkedHashMap linkedHashMap = new LinkedHashMap(readInt2);
                while (i != readInt2) {
                    // Entries keep parcel order, and a repeated key keeps its last value: count 2
                    // with "A","1","A","2" yields one entry A=2.
                    linkedHashMap.put(parcel.readString(), parcel.readString());
                    i++;
                }
                return new HeaderData(linkedHashMap);
            case 20:
                // The IntentSender is required and a null one throws NullPointerException, while
                // the fill-in Intent may be null; arguments are evaluated left to right, so the
                // reads happen in the order listed.
                return new IntentSenderRequest(
                        (IntentSender) Objects.requireNonNull(parcel.readParcelable(IntentSender.class.getClassLoader())),
                        (Intent) parcel.readParcelable(Intent.class.getClassLoader()),
                        parcel.readInt(),
                        parcel.readInt()
                );
            case 21:
                return new LatLng(parcel);
            case 22:
                // Left-to-right argument evaluation passes the four doubles to the constructor in
                // parcel order, so a writer that swaps two of them produces different bounds
                // without any error.
                return new LatLngBounds(
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble(),
                        parcel.readDouble()
                );
            case 23:
                // Each new LatLng(parcel) consumes one point in turn, so the first point in the
                // parcel becomes the first corner argument.
                return new LatLngQuad(
                        new LatLng(parcel),
                        new LatLng(parcel),
                        new LatLng(parcel),
                        new LatLng(parcel)
                );
            case 26:
                MapOptions mapOptions = new MapOptions();
                mapOptions.compassEnabled = true;
                mapOptions.logoEnabled = true;
                mapOptions.compassGravity = 8388661;
                mapOptions.attributionEnabled = true;
                mapOptions.attributionGravity = 8388691;
                mapOptions.attributionTintColor = -1;
                mapOptions.logoEnabledFlag = true;
                mapOptions.logoGravity = 8388691;
                mapOptions.minZoomPreference = 0.0;
                mapOptions.maxZoomPreference = 25.5;
                mapOptions.minPitchPreference = 0.0;
                mapOptions.maxPitchPreference = 60.0;
                mapOptions.doubleTapEnabled = true;
                mapOptions.zoomGesturesEnabled = true;
                mapOptions.scrollGesturesEnabled = true;
                mapOptions.rotateGesturesEnabled = true;
                mapOptions.tiltGesturesEnabled = true;
                mapOptions.doubleTapGesturesEnabled = true;
                mapOptions.quickZoomGesturesEnabled = true;
                mapOptions.attributionEnabledOnLaunch = true;
                mapOptions.attributionGravityFlag = 4;
                mapOptions.compassFadeFacingNorth = false;
                mapOptions.fontFamilyEnabled = true;
                mapOptions.enableAnimations = true;
                mapOptions.enableGlobalStyles = false;
                mapOptions.localStoragePath = "";
                mapOptions.maxCacheSize = 1048576L;
                mapOptions.maxSessionCount = 5L;
                mapOptions.refreshIntervalSeconds = 60;
                mapOptions.debugMode = false;
                mapOptions.debugRendering = false;
                // From here every field is read in writer order; the camera position comes back
                // null if the writer stored none.
                mapOptions.cameraPosition = (CameraPosition) parcel.readParcelable(CameraPosition.class.getClassLoader());
                mapOptions.compassFadeEnabled = parcel.readByte() != 0;
                mapOptions.compassEnabled = parcel.readByte() != 0;
                mapOptions.compassGravity = parcel.readInt();
                // createIntArray reads a length and then that many ints, and returns null when the
                // writer stored a null array; the margin arrays may therefore be null.
                mapOptions.compassMargins = parcel.createIntArray();
                mapOptions.logoEnabled = parcel.readByte() != 0;
                // The compass image travels as a Bitmap; when it is null, compassImage keeps
                // whatever the MapOptions constructor gave it.
                Bitmap bitmap = (Bitmap) parcel.readParcelable(MapOptions.class.getClassLoader());
                if (bitmap != null) {
                    mapOptions.compassImage = new BitmapDrawable(bitmap);
                }
                mapOptions.attributionEnabled = parcel.readByte() != 0;
                mapOptions.attributionGravity = parcel.readInt();
                mapOptions.attributionMargins = parcel.createIntArray();
                mapOptions.logoEnabledFlag = parcel.readByte() != 0;
                mapOptions.logoGravity = parcel.readInt();
                mapOptions.logoMargins = parcel.createIntArray();
                mapOptions.attributionTintColor = parcel.readInt();
                mapOptions.minZoomPreference = parcel.readDouble();
                mapOptions.maxZoomPreference = parcel.readDouble();
                mapOptions.minPitchPreference = parcel.readDouble();
                mapOptions.maxPitchPreference = parcel.readDouble();
                mapOptions.doubleTapEnabled = parcel.readByte() != 0;
                mapOptions.zoomGesturesEnabled = parcel.readByte() != 0;
                mapOptions.scrollGesturesEnabled = parcel.readByte() != 0;
                mapOptions.rotateGesturesEnabled = parcel.readByte() != 0;
                mapOptions.tiltGesturesEnabled = parcel.readByte() != 0;
                mapOptions.doubleTapGesturesEnabled = parcel.readByte() != 0;
                mapOptions.quickZoomGesturesEnabled = parcel.readByte() != 0;
                mapOptions.styleUrl = parcel.readString();
                mapOptions.textureMode = parcel.readByte() != 0;
                mapOptions.renderTextureMode = parcel.readByte() != 0;
                mapOptions.attributionEnabledOnLaunch = parcel.readByte() != 0;
                mapOptions.attributionGravityFlag = parcel.readInt();
                mapOptions.compassFadeFacingNorth = parcel.readByte() != 0;
                mapOptions.fontFamilyEnabled = parcel.readByte() != 0;
                mapOptions.fontFamily = parcel.readString();
                // createStringArray likewise returns null for a null array, so fontNames may be
                // null.
                mapOptions.fontNames = parcel.createStringArray();
                mapOptions.textSize = parcel.readFloat();
                mapOptions.textColor = parcel.readInt();
                mapOptions.enableAnimations = parcel.readByte() != 0;
                mapOptions.enableGlobalStyles = parcel.readByte() != 0;
                mapOptions.localStoragePath = parcel.readString();
                // The cache size and session count are 64-bit reads; the writer must store them as
                // longs or every later field is misread.
                mapOptions.maxCacheSize = parcel.readLong();
                mapOptions.maxSessionCount = parcel.readLong();
                mapOptions.refreshIntervalSeconds = parcel.readInt();
                mapOptions.debugMode = parcel.readByte() != 0;
                mapOptions.debugRendering = parcel.readByte() != 0;
                return mapOptions;
            default:
                // Reached for every type byte not listed above, including 0; the whole remaining
                // parcel is handed to the OfflineGeometryRegionDefinition constructor.
                return new OfflineGeometryRegionDefinition(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 2:
                return new ActivityResult[i];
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
            case 19:
                return new HeaderData[i];
            case 20:
                return new IntentSenderRequest[i];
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
