package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads the measurement parcels from their safe-parcel form: kind 7 a ParcelData, 8 a RawEvent,
 * 9 a UserPropertyParcel.
 */
public final class IndexedParcelCreator implements Parcelable.Creator {
    public final byte kind;

    public IndexedParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Object[] fields = new Object[13];
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int id = SafeParcelReader.getFieldId(header);
            fields[id < fields.length ? id : 0] = readField(parcel, header, id);
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        switch (kind) {
            case 7:
                return new ParcelData((String) fields[2], (String) fields[3], (UserPropertyParcel) fields[4],
                        longOf(fields[5]), Boolean.TRUE.equals(fields[6]), (String) fields[7], (RawEvent) fields[8],
                        longOf(fields[9]), (RawEvent) fields[10], longOf(fields[11]), (RawEvent) fields[12]);
            case 8:
                return new RawEvent((String) fields[2], (CurrencyValueBundle) fields[3], (String) fields[4],
                        longOf(fields[5]), longOf(fields[6]));
            default:
                return new UserPropertyParcel((String) fields[2], (String) fields[3]);
        }
    }

    /**
     * Each field id of each kind holds one type; ids it does not know are skipped.
     */
    private Object readField(Parcel parcel, int header, int id) {
        if (kind == 7 && id == 4) {
            return SafeParcelReader.createParcelable(parcel, header, UserPropertyParcel.CREATOR);
        } else if (kind == 7 && (id == 8 || id == 10 || id == 12)) {
            return SafeParcelReader.createParcelable(parcel, header, RawEvent.CREATOR);
        } else if (kind == 7 && (id == 5 || id == 9 || id == 11) || kind == 8 && (id == 5 || id == 6)) {
            return SafeParcelReader.readLong(parcel, header);
        } else if (kind == 7 && id == 6) {
            return SafeParcelReader.readBoolean(parcel, header);
        } else if (kind == 8 && id == 3) {
            return SafeParcelReader.createParcelable(parcel, header, CurrencyValueBundle.CREATOR);
        } else if (id >= 2 && id <= 7) {
            return SafeParcelReader.createString(parcel, header);
        }
        SafeParcelReader.skipUnknownField(parcel, header);
        return null;
    }

    private static long longOf(Object value) {
        return value == null ? 0L : (Long) value;
    }

    @Override
    public final Object[] newArray(int size) {
        switch (kind) {
            case 7:
                return new ParcelData[size];
            case 8:
                return new RawEvent[size];
            default:
                return new UserPropertyParcel[size];
        }
    }
}
