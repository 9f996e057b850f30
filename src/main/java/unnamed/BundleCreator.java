package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Kind 13: reads a CurrencyValueBundle, whose bundle is field 2.
 */
public final class BundleCreator implements Parcelable.Creator<CurrencyValueBundle> {
    public final byte kind;

    public BundleCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final CurrencyValueBundle createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 2) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new CurrencyValueBundle(bundle);
    }

    @Override
    public final CurrencyValueBundle[] newArray(int size) {
        return new CurrencyValueBundle[size];
    }
}
