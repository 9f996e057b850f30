package unnamed;

import android.content.Intent;
import android.graphics.Point;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * The creator of the safe parcels: kind picks the type. Each case reads the fields by the ids its
 * writeToParcel gives them; an id it doesn't know is skipped.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Object[] v = new Object[16];
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            Object value = readField(parcel, header, id);
            if (value == null) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else if (id < v.length) {
                v[id] = value;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 8:
                return new ParcelableResult((SevenFieldParcelable) v[1], (String) v[2], (String) v[3], (VersionedNameParcel[]) v[4],
                        (TupleParcel[]) v[5], (String[]) v[6], null);
            case 10:
                return new TupleParcel(intOf(v[1]), (String) v[2], (String) v[3], (String) v[4]);
            case 12:
                return new SevenFieldParcelable((String) v[1], (String) v[2], (String) v[3], (String) v[4], (String) v[5], (String) v[6], (String) v[7]);
            case 13:
                return new VersionedNameParcel(intOf(v[1]), (String) v[2]);
            case 14:
                return new ActivityResult(intOf(v[1]), intOf(v[2]), (Intent) v[3]);
            case 16:
                return new ParcelableStatus(intOf(v[1]), intOf(v[2]) != 0);
            case 24:
                return new AccountResolveResponse(intOf(v[1]), (IBinder) v[2], (ConnectionResult) v[3], intOf(v[4]) != 0, intOf(v[5]) != 0);
            case 25:
                return new IntentParcel((Intent) v[1]);
            case 27:
                ClientInfo info = new ClientInfo();
                info.version = intOf(v[2]);
                info.packageName = (String) v[3];
                info.label = (String) v[4];
                info.extra = (String) v[5];
                return info;
            case 28:
                return new TemplateParcelable(intOf(v[1]), (String) v[2], (String) v[3], (byte[]) v[4], (Point[]) v[5], intOf(v[6]),
                        (TupleParcel) v[7], (VersionedNameParcel) v[8], null, null, null, null, null, (ParcelableResult) v[14], null);
            default:
                return new ParcelableOptions((RootTelemetryConfiguration) v[1], intOf(v[2]) != 0, intOf(v[3]) != 0, (int[]) v[4],
                        intOf(v[5]), (int[]) v[6]);
        }
    }

    private static int intOf(Object value) {
        return value == null ? 0 : (Integer) value;
    }

    /** Reads field id of this kind, or returns null for a field it has no reader for. */
    private Object readField(Parcel p, int h, int id) {
        switch (kind) {
            case 8:
                return id == 1 ? SafeParcelReader.createParcelable(p, h, SevenFieldParcelable.CREATOR)
                        : id == 2 || id == 3 ? SafeParcelReader.createString(p, h)
                        : id == 4 ? SafeParcelReader.createTypedArray(p, h, VersionedNameParcel.CREATOR)
                        : id == 5 ? SafeParcelReader.createTypedArray(p, h, TupleParcel.CREATOR)
                        : id == 6 ? SafeParcelReader.createStringArray(p, h) : null; // the addresses (7) have no class here
            case 10:
            case 13:
                return id == 1 ? (Object) SafeParcelReader.readInt(p, h) : SafeParcelReader.createString(p, h);
            case 12:
                return SafeParcelReader.createString(p, h);
            case 14:
                return id == 3 ? SafeParcelReader.createParcelable(p, h, Intent.CREATOR) : (Object) SafeParcelReader.readInt(p, h);
            case 25:
                return SafeParcelReader.createParcelable(p, h, Intent.CREATOR);
            case 16:
                return SafeParcelReader.readInt(p, h);
            case 24:
                return id == 2 ? SafeParcelReader.readIBinder(p, h)
                        : id == 3 ? SafeParcelReader.createParcelable(p, h, ConnectionResult.CREATOR)
                        : (Object) SafeParcelReader.readInt(p, h);
            case 27:
                return id == 2 ? (Object) SafeParcelReader.readInt(p, h) : SafeParcelReader.createString(p, h);
            case 28:
                // The other detail parcels (ids 9 to 13 and 15) have no class here: they are skipped.
                return id == 1 || id == 6 ? (Object) SafeParcelReader.readInt(p, h)
                        : id == 2 || id == 3 ? SafeParcelReader.createString(p, h)
                        : id == 4 ? SafeParcelReader.createByteArray(p, h)
                        : id == 5 ? SafeParcelReader.createTypedArray(p, h, Point.CREATOR)
                        : id == 7 ? SafeParcelReader.createParcelable(p, h, TupleParcel.CREATOR)
                        : id == 8 ? SafeParcelReader.createParcelable(p, h, VersionedNameParcel.CREATOR)
                        : id == 14 ? SafeParcelReader.createParcelable(p, h, ParcelableResult.CREATOR) : null;
            default:
                return id == 1 ? SafeParcelReader.createParcelable(p, h, RootTelemetryConfiguration.CREATOR)
                        : id == 4 || id == 6 ? SafeParcelReader.createIntArray(p, h)
                        : (Object) SafeParcelReader.readInt(p, h);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 8:
                return new ParcelableResult[size];
            case 10:
                return new TupleParcel[size];
            case 12:
                return new SevenFieldParcelable[size];
            case 13:
                return new VersionedNameParcel[size];
            case 14:
                return new ActivityResult[size];
            case 16:
                return new ParcelableStatus[size];
            case 24:
                return new AccountResolveResponse[size];
            case 25:
                return new IntentParcel[size];
            case 27:
                return new ClientInfo[size];
            case 28:
                return new TemplateParcelable[size];
            default:
                return new ParcelableOptions[size];
        }
    }
}
