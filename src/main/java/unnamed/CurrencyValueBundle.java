/*
 * Read-only view over a Bundle. Iteration is handed to BundleKeyIterator, and parceling writes a
 * copy of the bundle as field 2 inside a header that ParcelWriter opens and then closes.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;

/**
 * Wraps a Bundle and exposes typed getters for its "value" and "currency" entries.
 */
public final class CurrencyValueBundle extends ParcelableBase implements Iterable {
    public static final Parcelable.Creator<CurrencyValueBundle> CREATOR = new BundleCreator((byte) 13);

    public final Bundle bundle;

    public CurrencyValueBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public Object getField(String key) {
        return bundle.get(key);
    }

    public Double getValue() {
        // Bundle.getDouble falls back to 0.0 for a missing or non-double entry, so this boxed
        // result is never null.
        return bundle.getDouble("value");
    }

    public String getCurrency() {
        return bundle.getString("currency");
    }

    /**
     * The Bundle copy constructor gives a new Bundle with the same mappings, so adding or removing
     * keys on the result leaves the wrapped bundle unchanged.
     */
    public Bundle copyBundle() {
        return new Bundle(bundle);
    }

    @Override
    public Iterator iterator() {
        return new BundleKeyIterator(this);
    }

    @Override
    public String toString() {
        return bundle.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int p0 = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeBundle(dest, 2, copyBundle());
        // The position returned by beginHeader has to be passed back here so the header can be
        // closed around the field written between the two calls.
        ParcelWriter.finishHeader(dest, p0);
    }
}
