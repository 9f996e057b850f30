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
            case 0:
                // Saved before the marker int is read, so the unmarked path can reposition the
                // parcel.
                int dataPosition = parcel.dataPosition();
                MapStateData mapStateData;
                // With the marker, a delimited object with tagged fields follows. Without it, the
                // shared EMPTY instance is returned instead.
                if (parcel.readInt() == -204102970) {
                    // The returned position bounds the field loop below.
                    int end = ParcelReader.validateObjectHeader(parcel);
                    LatLngHolder latLngHolder = null;
                    boolean z2 = false;
                    while (parcel.dataPosition() < end) {
                        int readInt = parcel.readInt();
                        // The char cast keeps the low 16 bits of the header as the field id. The
                        // full header int is still passed to the readers.
                        switch ((char) readInt) {
                            case 1:
                                latLngHolder = (LatLngHolder) ParcelReader.createParcelable(parcel, readInt, LatLngHolder.CREATOR);
                                break;
                            case 2:
                                z2 = ParcelReader.readBoolean(parcel, readInt);
                                break;
                            // Unknown ids are skipped rather than rejected. Fields that never
                            // appear keep null and false.
                            default:
                                ParcelReader.skipUnknownField(parcel, readInt);
                                break;
                        }
                    }
                    // Position is checked against end before the object is built.
                    ParcelReader.ensureAtEnd(parcel, end);
                    mapStateData = new MapStateData(latLngHolder, z2);
                } else {
                    // Not a marked payload: rewind and fall back to the shared empty instance
                    parcel.setDataPosition(dataPosition - 4);
                    mapStateData = MapStateData.EMPTY;
                }
                return mapStateData;
            case 1:
                IntParcelable intParcelable = new IntParcelable();
                intParcelable.value = parcel.readInt();
                return intParcelable;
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
            case 4:
                return new androidx.fragment.app.b(parcel);
            case 5:
                return new ParcelableListHolder(parcel);
            case 6:
                return ParcelableEnum.valueOf(parcel.readString());
            case 7:
                return new DefaultStyle(parcel);
            case 8:
                return new ParcelableHolderA(parcel);
            case 9:
                return new ParcelableHolderB(parcel);
            case 10:
                ParcelableOffset offset = new ParcelableOffset();
                offset.y = 0.0F;
                offset.payload = null;
                offset.x = 0.0F;
                offset.x = parcel.readFloat();
                offset.y = parcel.readFloat();
                // Only exactly 1 loads the payload; any other value leaves it null.
                if (parcel.readInt() == 1) {
                    offset.payload = parcel.readParcelable(Object.class.getClassLoader());
                }
                return offset;
            case 11:
                // Every default set here is overwritten by the reads below, so they never survive
                // a full read. Reads run order, flex values, min/max sizes, wrapBefore, margins,
                // then height and width.
                FlexLayoutParams flexLayoutParams = new FlexLayoutParams(0, 0);
                flexLayoutParams.order = 1;
                flexLayoutParams.flexGrow = 0.0F;
                flexLayoutParams.flexShrink = 1.0F;
                flexLayoutParams.alignSelf = -1;
                flexLayoutParams.flexBasisPercent = -1.0F;
                flexLayoutParams.minWidth = -1;
                flexLayoutParams.minHeight = -1;
                flexLayoutParams.maxWidth = 16777215;
                flexLayoutParams.maxHeight = 16777215;
                flexLayoutParams.order = parcel.readInt();
                flexLayoutParams.flexGrow = parcel.readFloat();
                flexLayoutParams.flexShrink = parcel.readFloat();
                flexLayoutParams.alignSelf = parcel.readInt();
                flexLayoutParams.flexBasisPercent = parcel.readFloat();
                flexLayoutParams.minWidth = parcel.readInt();
                flexLayoutParams.minHeight = parcel.readInt();
                flexLayoutParams.maxWidth = parcel.readInt();
                flexLayoutParams.maxHeight = parcel.readInt();
                flexLayoutParams.wrapBefore = parcel.readByte() != 0;
                flexLayoutParams.bottomMargin = parcel.readInt();
                flexLayoutParams.leftMargin = parcel.readInt();
                flexLayoutParams.rightMargin = parcel.readInt();
                flexLayoutParams.topMargin = parcel.readInt();
                flexLayoutParams.height = parcel.readInt();
                flexLayoutParams.width = parcel.readInt();
                return flexLayoutParams;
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
            case 13:
                ParcelableIntPair parcelableIntPair = new ParcelableIntPair();
                parcelableIntPair.first = parcel.readInt();
                parcelableIntPair.second = parcel.readInt();
                return parcelableIntPair;
            case 14:
                // The constructor gets the parcel first, so whatever it consumes comes before
                // these fields in the stream.
                ParcelableSettings obj = new ParcelableSettings(parcel);
                obj.floatValueA = parcel.readFloat();
                obj.floatValueB = parcel.readFloat();
                // Booleans here are full ints (nonzero is true), not the single bytes used in
                // cases 11 and 26.
                obj.flagA = parcel.readInt() != 0;
                obj.floatValueC = parcel.readFloat();
                obj.intValueA = parcel.readInt();
                obj.intValueB = parcel.readInt();
                obj.intValueC = parcel.readInt();
                obj.intValueD = parcel.readInt();
                obj.flagB = parcel.readInt() != 0;
                obj.flagC = parcel.readInt() != 0;
                obj.flagD = parcel.readInt() != 0;
                obj.flagE = parcel.readInt() != 0;
                obj.flagF = parcel.readInt() != 0;
                if (parcel.readInt() == 0) {
                    obj.flagG = false;
                    return obj;
                }
                obj.flagG = z;
                return obj;
            case 15:
                LabelCountParcelable labelCountParcelable = new LabelCountParcelable();
                labelCountParcelable.label = parcel.readString();
                labelCountParcelable.count = parcel.readInt();
                return labelCountParcelable;
            case 16:
                ParcelableGroupHolder parcelableGroupHolder = new ParcelableGroupHolder();
                // These initial values are all replaced by the reads below. labels has no initial
                // value and is set only from the parcel.
                parcelableGroupHolder.title = null;
                parcelableGroupHolder.keys = new ArrayList<>();
                parcelableGroupHolder.holders = new ArrayList<>();
                parcelableGroupHolder.names = parcel.createStringArrayList();
                parcelableGroupHolder.tags = parcel.createStringArrayList();
                parcelableGroupHolder.items = parcel.createTypedArray(androidx.fragment.app.b.CREATOR);
                parcelableGroupHolder.count = parcel.readInt();
                parcelableGroupHolder.title = parcel.readString();
                parcelableGroupHolder.keys = parcel.createStringArrayList();
                parcelableGroupHolder.holders = parcel.createTypedArrayList(ParcelableListHolder.CREATOR);
                parcelableGroupHolder.labels = parcel.createTypedArrayList(LabelCountParcelable.CREATOR);
                return parcelableGroupHolder;
            case 17:
                return new androidx.fragment.app.b0(parcel);
            case 18:
                return new pl.droidsonroids.gif.d(parcel);
            case 19:
                // A count prefix is followed by that many key/value string pairs. A negative count
                // makes the LinkedHashMap constructor throw IllegalArgumentException. A repeated
                // key keeps its later value, so the map can end up with fewer entries than the
                // count.
                int readInt2 = parcel.readInt();
                // LinkedHashMap keeps entries in the order they appear in the parcel.
                LinkedHashMap linkedHashMap = new LinkedHashMap(readInt2);
                while (i != readInt2) {
                    linkedHashMap.put(parcel.readString(), parcel.readString());
                    i++;
                }
                return new ParcelableStringMap(linkedHashMap);
            case 20:
                // The IntentSender must be present, or requireNonNull throws NullPointerException.
                // The Intent may be null. Two ints follow the Intent.
                return new IntentSenderHolder(
                        (IntentSender) Objects.requireNonNull(parcel.readParcelable(IntentSender.class.getClassLoader())),
                        (Intent) parcel.readParcelable(Intent.class.getClassLoader()),
                        parcel.readInt(),
                        parcel.readInt()
                );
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
            case 24:
                ParcelableDoublePair parcelableDoublePair = new ParcelableDoublePair();
                parcelableDoublePair.first = parcel.readDouble();
                parcelableDoublePair.second = parcel.readDouble();
                return parcelableDoublePair;
            case 25:
                ParcelablePointFlag parcelablePointFlag = new ParcelablePointFlag();
                parcelablePointFlag.x = parcel.readInt();
                parcelablePointFlag.y = parcel.readInt();
                // Only exactly 1 gives true; every other value gives false.
                if (parcel.readInt() != 1) {
                    z = false;
                }
                parcelablePointFlag.flag = z;
                return parcelablePointFlag;
            case 26:
                // Each default below is re-read from the parcel later, so none survives a complete
                // read. Field order must match the writer exactly.
                MapOptions mapOptions = new MapOptions();
                mapOptions.compassEnabled = true;
                mapOptions.fadeCompassFacingNorth = true;
                mapOptions.compassGravity = 8388661;
                mapOptions.logoEnabled = true;
                mapOptions.logoGravity = 8388691;
                mapOptions.attributionTintColor = -1;
                mapOptions.attributionEnabled = true;
                mapOptions.attributionGravity = 8388691;
                mapOptions.minZoom = 0.0;
                mapOptions.maxZoom = 25.5;
                mapOptions.minPitch = 0.0;
                mapOptions.maxPitch = 60.0;
                mapOptions.rotateGesturesEnabled = true;
                mapOptions.scrollGesturesEnabled = true;
                mapOptions.horizontalScrollGesturesEnabled = true;
                mapOptions.tiltGesturesEnabled = true;
                mapOptions.zoomGesturesEnabled = true;
                mapOptions.doubleTapGesturesEnabled = true;
                mapOptions.quickZoomGesturesEnabled = true;
                mapOptions.prefetchesTiles = true;
                mapOptions.prefetchZoomDelta = 4;
                mapOptions.zMediaOverlay = false;
                mapOptions.localIdeographFontFamilyEnabled = true;
                mapOptions.crossSourceCollisions = true;
                mapOptions.actionJournalEnabled = false;
                mapOptions.actionJournalPath = "";
                mapOptions.actionJournalLogFileSize = 1048576L;
                mapOptions.actionJournalLogFileCount = 5L;
                mapOptions.actionJournalRenderingReportInterval = 60;
                mapOptions.swapBehaviorFlush = false;
                mapOptions.experimentalOptionEnabled = false;
                mapOptions.cameraPosition = (CameraPosition) parcel.readParcelable(CameraPosition.class.getClassLoader());
                mapOptions.debugActive = parcel.readByte() != 0;
                mapOptions.compassEnabled = parcel.readByte() != 0;
                mapOptions.compassGravity = parcel.readInt();
                mapOptions.compassMargins = parcel.createIntArray();
                mapOptions.fadeCompassFacingNorth = parcel.readByte() != 0;
                // Optional bitmap; when it is null, compassImage is not set.
                Bitmap bitmap = (Bitmap) parcel.readParcelable(MapOptions.class.getClassLoader());
                if (bitmap != null) {
                    mapOptions.compassImage = new BitmapDrawable(bitmap);
                }
                mapOptions.logoEnabled = parcel.readByte() != 0;
                mapOptions.logoGravity = parcel.readInt();
                mapOptions.logoMargins = parcel.createIntArray();
                mapOptions.attributionEnabled = parcel.readByte() != 0;
                mapOptions.attributionGravity = parcel.readInt();
                mapOptions.attributionMargins = parcel.createIntArray();
                mapOptions.attributionTintColor = parcel.readInt();
                mapOptions.minZoom = parcel.readDouble();
                mapOptions.maxZoom = parcel.readDouble();
                mapOptions.minPitch = parcel.readDouble();
                mapOptions.maxPitch = parcel.readDouble();
                mapOptions.rotateGesturesEnabled = parcel.readByte() != 0;
                mapOptions.scrollGesturesEnabled = parcel.readByte() != 0;
                mapOptions.horizontalScrollGesturesEnabled = parcel.readByte() != 0;
                mapOptions.tiltGesturesEnabled = parcel.readByte() != 0;
                mapOptions.zoomGesturesEnabled = parcel.readByte() != 0;
                mapOptions.doubleTapGesturesEnabled = parcel.readByte() != 0;
                mapOptions.quickZoomGesturesEnabled = parcel.readByte() != 0;
                mapOptions.apiBaseUri = parcel.readString();
                mapOptions.textureMode = parcel.readByte() != 0;
                mapOptions.translucentTextureSurface = parcel.readByte() != 0;
                mapOptions.prefetchesTiles = parcel.readByte() != 0;
                mapOptions.prefetchZoomDelta = parcel.readInt();
                mapOptions.zMediaOverlay = parcel.readByte() != 0;
                mapOptions.localIdeographFontFamilyEnabled = parcel.readByte() != 0;
                mapOptions.localIdeographFontFamily = parcel.readString();
                mapOptions.localIdeographFontFamilies = parcel.createStringArray();
                mapOptions.pixelRatio = parcel.readFloat();
                mapOptions.foregroundLoadColor = parcel.readInt();
                mapOptions.crossSourceCollisions = parcel.readByte() != 0;
                mapOptions.actionJournalEnabled = parcel.readByte() != 0;
                mapOptions.actionJournalPath = parcel.readString();
                mapOptions.actionJournalLogFileSize = parcel.readLong();
                mapOptions.actionJournalLogFileCount = parcel.readLong();
                mapOptions.actionJournalRenderingReportInterval = parcel.readInt();
                mapOptions.swapBehaviorFlush = parcel.readByte() != 0;
                mapOptions.experimentalOptionEnabled = parcel.readByte() != 0;
                return mapOptions;
            case 27:
                ParcelableIntegerHolder parcelableIntegerHolder = new ParcelableIntegerHolder(parcel);
                // readValue returns Object, so a non-Integer value in the stream throws
                // ClassCastException. Null passes through.
                parcelableIntegerHolder.value = (Integer) parcel.readValue(ParcelableIntegerHolder.class.getClassLoader());
                return parcelableIntegerHolder;
            case 28:
                ParcelableCounter parcelableCounter = new ParcelableCounter(parcel);
                parcelableCounter.index = parcel.readInt();
                return parcelableCounter;
            // Any type not listed above, including negative values, builds an
            // OfflineGeometryRegionDefinition.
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
            case 0:
                return new MapStateData[i];
            case 1:
                return new IntParcelable[i];
            case 2:
                return new ActivityResult2[i];
            case 3:
                return new CheckableSavedState[i];
            case 4:
                return new androidx.fragment.app.b[i];
            case 5:
                return new ParcelableListHolder[i];
            case 6:
                return new ParcelableEnum[i];
            case 7:
                return new DefaultStyle[i];
            case 8:
                return new ParcelableHolderA[i];
            case 9:
                return new ParcelableHolderB[i];
            case 10:
                return new ParcelableOffset[i];
            case 11:
                return new FlexLayoutParams[i];
            case 12:
                return new FlexLayoutParams2[i];
            case 13:
                return new ParcelableIntPair[i];
            case 14:
                return new ParcelableSettings[i];
            case 15:
                return new LabelCountParcelable[i];
            case 16:
                return new ParcelableGroupHolder[i];
            case 17:
                return new androidx.fragment.app.b0[i];
            case 18:
                return new pl.droidsonroids.gif.d[i];
            case 19:
                return new ParcelableStringMap[i];
            case 20:
                return new IntentSenderHolder[i];
            case 21:
                return new LatLng[i];
            case 22:
                return new LatLngBounds[i];
            case 23:
                return new LatLngQuad[i];
            case 24:
                return new ParcelableDoublePair[i];
            case 25:
                return new ParcelablePointFlag[i];
            case 26:
                return new MapOptions[i];
            case 27:
                return new ParcelableIntegerHolder[i];
            case 28:
                return new ParcelableCounter[i];
            default:
                return new OfflineGeometryRegionDefinition[i];
        }
    }
}
